package android.support.design.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for a support library widget that takes a typeface (MediaUtils.applyTypeface).
 */
public class o extends TextView {

    public o(Context context) {
        super(context);
    }
}
