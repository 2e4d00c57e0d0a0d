package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the image loader: a(Activity) and b(Context) give a loader, and its a(...) makes a
 * request for a drawable resource, a Uri or a File.
 */
public final class c_2 {
    private final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 a(Activity activity) {
        return new c_2(activity);
    }

    public static c_2 b(Context context) {
        return new c_2(context);
    }

    public i_2<Drawable> a(int resourceId) {
        return new i_2<>(context, resourceId);
    }

    public i_2<Drawable> a(Uri uri) {
        return new i_2<>(context, uri);
    }

    public i_2<Drawable> a(File file) {
        return new i_2<>(context, Uri.fromFile(file));
    }
}
