package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Stand-in for the image loader's request: a(float) sets the thumbnail's size as a part of the
 * picture's, and a(ImageView) decodes the picture, or a video's first frame, and sets it there.
 * It decodes at once, on the calling thread.
 */
public final class i_2<TranscodeType> {
    private final Context context;
    private final Object model;
    private float sizeMultiplier = 1f;

    i_2(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public i_2<TranscodeType> a(float sizeMultiplier) {
        this.sizeMultiplier = sizeMultiplier;
        return this;
    }

    public void a(ImageView view) throws IOException {
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        Uri uri = (Uri) model;
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        if (bitmap == null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, uri);
            bitmap = retriever.getFrameAtTime(0);
            retriever.release();
        }
        if (bitmap != null && sizeMultiplier < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * sizeMultiplier)),
                    Math.max(1, Math.round(bitmap.getHeight() * sizeMultiplier)), true);
        }
        view.setImageBitmap(bitmap);
    }
}
