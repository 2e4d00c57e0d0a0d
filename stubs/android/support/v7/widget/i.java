package android.support.v7.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for a support library widget that takes a typeface (MediaUtils.applyTypeface).
 */
public class i extends TextView {

    public i(Context context) {
        super(context);
    }
}
