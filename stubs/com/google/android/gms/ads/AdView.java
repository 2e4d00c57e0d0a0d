package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the banner: a plain grey box that shows the word "Ad" once loaded. It asks no
 * server.
 */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        setGravity(Gravity.CENTER);
    }

    /**
     * Sends no request here; the real banner fetches an ad.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
