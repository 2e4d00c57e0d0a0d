package com.downloader.statussaver;

/**
 * The view ids under the name that HomeActivity and MessageDialog read; each is R.id's own value.
 */
public final class AppResources {
    /**
     * No instances; this class only holds the constants below.
     */
    private AppResources() {
    }

    /**
     * Each value is copied from R.id, so an id renamed in a layout must be renamed here too.
     */
    public static final class Ids {
        public static final int drawer_layout = R.id.drawer_layout;
        public static final int toolbar = R.id.toolbar;
        public static final int adView = R.id.adView;
        public static final int nav_view = R.id.nav_view;
        public static final int navigation = R.id.navigation;
        public static final int statusRcV = R.id.statusRcV;
        public static final int titleTv = R.id.titleTv;
        public static final int messageTv = R.id.messageTv;
        public static final int okBtn = R.id.okBtn;
        public static final int cancelBtn = R.id.cancelBtn;

        private Ids() {
        }
    }
}
