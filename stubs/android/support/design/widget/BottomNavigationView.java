package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the design library's BottomNavigationView: a NavigationView whose buttons stand in
 * a row, as tabs.
 */
public class BottomNavigationView extends NavigationView {

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        setNavigationItemSelectedListener(listener);
    }

    /** The id of the last tab that was tapped and accepted, or 0 before any. */
    public int getSelectedItemId() {
        return selectedItemId;
    }
}
