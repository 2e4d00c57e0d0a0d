package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's check whether the app should show why it asks for a
 * permission; false also when the user chose that the system ask no more.
 */
public final class a_2 {
    private a_2() {
    }

    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
