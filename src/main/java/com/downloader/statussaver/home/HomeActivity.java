/*
 * Drives the main screen. It sets up the toolbar, the drawer, the bottom tabs, a two-column status
 * grid, a banner ad and an interstitial ad, then fills the grid through a background task. Each
 * tab selection, and each permission result that finds access granted, starts a LoadStatusesTask
 * with a type code: 12 for videos, 13 for images and 15 for saved files. The task's background
 * step calls loadStatuses, and its result goes to the StatusAdapter. The task holds the activity
 * only weakly and reaches its private fields through the static accessors.
 */
package com.downloader.statussaver.home;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.downloader.statussaver.AppResources;
import com.downloader.statussaver.R;
import com.downloader.statussaver.utils.MediaUtils;
import com.downloader.statussaver.utils.MessageDialog;
import com.downloader.statussaver.utils.ProgressOverlay;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, AdDisplayListener {

    /**
     * Namespace for the background task; the private constructor blocks outside instances, and the
     * one instance is kept as Companion.
     */
    private static final class Tasks {
        private Tasks() {
        }

        /**
         * Loads one category of status files off the main thread. The progress overlay is shown
         * first. After the load, the adapter receives the list, the overlay is hidden and, if the
         * list is empty, the help dialog appears.
         */
        public static final class LoadStatusesTask extends AsyncTask<Integer, Integer, ArrayList<File>> {
            /**
             * Weak so a pending task does not keep a destroyed activity alive; each step checks
             * for null before using it.
             */
            private final WeakReference<HomeActivity> activityRef;

            public LoadStatusesTask(HomeActivity activity) {
                super();
                activityRef = new WeakReference<>(activity);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                HomeActivity activity = activityRef.get();
                if (activity != null) {
                    ProgressOverlay dialog = getLoadingDialog(activity);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }

            @Override
            protected ArrayList<File> doInBackground(Integer... types) {
                HomeActivity homeActivity = activityRef.get();
                if (homeActivity != null) {
                    // Only the first argument is read, so execute(13) lists images.
                    return homeActivity.loadStatuses(types[0]);
                } else {
                    // This null result still reaches onPostExecute, which then finds the activity
                    // gone as well.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<File> result) {
                super.onPostExecute(result);
                HomeActivity activity = activityRef.get();
                if (activity != null) {
                    StatusAdapter statusAdapter = getStatusAdapter(activity);
                    if (statusAdapter != null) {
                        statusAdapter.updateData(result);
                    }
                }
                HomeActivity activity1 = activityRef.get();
                if (activity1 != null) {
                    ProgressOverlay dialog = getLoadingDialog(activity1);
                    if (dialog != null) {
                        dialog.hide();
                    }
                }
                // Null is not treated as empty; only a real zero-length list shows help, such as
                // from an empty status folder or one that cannot be listed.
                if (result != null && result.size() == 0) {
                    HomeActivity homeActivity = activityRef.get();
                    if (homeActivity != null) {
                        showHelp(homeActivity);
                    }
                }
            }
        }
    }

    @Deprecated
    public static final Tasks Companion = new Tasks();
    private HashMap<Integer, View> viewCache;
    /**
     * Created and loaded in onCreate; the rate item, the back press and showAd each display it
     * only after it has finished loading.
     */
    private InterstitialAd interstitialAd;
    private StatusAdapter statusAdapter;
    /**
     * Maps each bottom tab to a type code and reloads the grid. Returning true lets the tapped tab
     * show as selected, while false for any other item leaves the selection unchanged.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener = (new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public final boolean onNavigationItemSelected(MenuItem item) {
            // Permission is re-checked on every tab switch, but the load below starts at once
            // whether or not access is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkStoragePermission(HomeActivity.this);
            }
            switch (item.getItemId()) {
                case R.id.navigation_video:
                    new Tasks.LoadStatusesTask(HomeActivity.this).execute(12);
                    return true;
                case R.id.navigation_images:
                    new Tasks.LoadStatusesTask(HomeActivity.this).execute(13);
                    return true;
                case R.id.navigation_saved:
                    new Tasks.LoadStatusesTask(HomeActivity.this).execute(15);
                    return true;
            }
            return false;
        }
    });
    /**
     * Created in onCreate before the first task runs, because onPreExecute reads it through
     * getLoadingDialog.
     */
    private ProgressOverlay loadingDialog;

    /**
     * Static bridges that let the nested task reach private members of a given activity instance.
     */
    public static final void checkStoragePermission(HomeActivity instance) {
        instance.requestStoragePermission();
    }

    public static final ProgressOverlay getLoadingDialog(HomeActivity instance) {
        return instance.loadingDialog;
    }

    public static final StatusAdapter getStatusAdapter(HomeActivity instance) {
        return instance.statusAdapter;
    }

    public static final void showHelp(HomeActivity instance) {
        instance.showHelpDialog();
    }

    /**
     * Asks only while access is denied. The answer arrives in onRequestPermissionsResult, which
     * checks the permission again itself and does not read the request code 343.
     */
    private final void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 343);
        }
    }

    /**
     * MessageDialog is already on screen once created, so these setters fill in the visible
     * dialog; Close dismisses it with no further action.
     */
    private final void showHelpDialog() {
        MessageDialog dialog = MessageDialog.Companion.create(this);

        dialog.setTitle(getString(R.string.help));

        dialog.setMessage(getString(R.string.help_message));

        dialog.setPositiveButton("Close", null);
    }

    private final void showAboutDialog() {
        // Yields the app name, a line break, then the version string formatted with 1.2.
        String message = getString(R.string.app_name) + " \n " + getString(R.string.version, "1.2");
        MessageDialog dialog = MessageDialog.Companion.create(this);

        dialog.setTitle(getString(R.string.about));

        dialog.setMessage(message);

        dialog.setPositiveButton("Close", null);
    }

    private final void shareApp() {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction("android.intent.action.SEND");
        // The shared text is the share_app_text resource formatted with the store link.
        sharingIntent.putExtra("android.intent.extra.TEXT", getString(R.string.share_app_text, "https://play.google.com/store/apps/details?id=com.downloader.statussaver"));
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }

    /**
     * Opens the store listing through the market scheme. If no app handles that,
     * ActivityNotFoundException is caught and the same listing opens over http. The flags keep the
     * store out of this activity's history and in a separate task.
     */
    @SuppressLint({"InlinedApi"})
    private final void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            this.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }

    }

    /**
     * Runs on the background thread and returns files of one category, newest first. Type 15 reads
     * the statusSaver folder and keeps every entry. Types 12 and 13 read the status folder and
     * keep only the videos or images that MediaUtils recognises by path. Any other code, a null
     * type, or a folder that listFiles cannot read yields an empty list.
     */
    public final ArrayList<File> loadStatuses(Integer type) {

        File filesDir = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses");
        if (type != null && type == 15) {
            filesDir = new File(Environment.getExternalStorageDirectory().toString() + "/statusSaver");
        }
        File[] files = filesDir.listFiles();
        ArrayList<File> filesList = new ArrayList<>();
        if (files != null) {
            // LASTMODIFIED_REVERSE puts the most recently changed file first, so a file changed
            // today comes before one changed yesterday.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : files) {
                String path = file.getPath();
                // The three checks are independent, but each needs a different type, so a file is
                // added at most once.
                if (MediaUtils.helpers.isImage(this, path) && type != null && type == 13) {
                    filesList.add(file);
                }
                if (MediaUtils.helpers.isVideo(this, path) && type != null && type == 12) {
                    filesList.add(file);
                }
                if (type != null && type == 15) {
                    filesList.add(file);
                }
            }
        }

        return filesList;

    }

    /**
     * Handles the side drawer items; for any item it then closes the drawer and reports the item
     * as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_about:

                HomeActivity.this.showAboutDialog();
                break;
            case R.id.nav_help:
                HomeActivity.this.showHelpDialog();
                break;
            case R.id.nav_rate:
                this.rateApp();
                // The store opens first, and the interstitial follows only if it has finished
                // loading; otherwise nothing extra is shown.
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                }
                break;
            case R.id.nav_share:
                this.shareApp();
                break;

        }

        ((DrawerLayout)findCachedView(AppResources.Ids.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Memoizes findViewById by id in a map created on first use. A null lookup is stored too, but
     * because get then returns null, the lookup is retried on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * AdDisplayListener callback, registered with the adapter through setListener in onCreate; it
     * shows the interstitial only once it is loaded.
     */
    @Override
    public void showAd() {
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does the normal back
        // run, after which a loaded interstitial is shown.
        if (((DrawerLayout)this.findCachedView(AppResources.Ids.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
            ((DrawerLayout)this.findCachedView(AppResources.Ids.drawer_layout)).closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            if (this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_home);
        this.setSupportActionBar((Toolbar)this.findCachedView(AppResources.Ids.toolbar));


        // The ad SDK is initialised before the banner and interstitial requests are made.
        MobileAds.initialize(this, this.getString(R.string.admob_app_id));
        AdRequest adRequest = (new AdRequest.Builder()).build();
        ((AdView)this.findCachedView(AppResources.Ids.adView)).loadAd(adRequest);
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(this.getString(R.string.admob_interstitial_id));
        this.interstitialAd.loadAd((new AdRequest.Builder()).build());

        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }


        this.loadingDialog = new ProgressOverlay(this);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, (DrawerLayout)this.findCachedView(AppResources.Ids.drawer_layout), (Toolbar)this.findCachedView(AppResources.Ids.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        ((DrawerLayout)this.findCachedView(AppResources.Ids.drawer_layout)).addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView)this.findCachedView(AppResources.Ids.nav_view)).setNavigationItemSelectedListener(this);
        ((BottomNavigationView)this.findCachedView(AppResources.Ids.navigation)).setOnNavigationItemSelectedListener(this.bottomNavListener);
        // The adapter must exist before any task finishes, because onPostExecute hands its results
        // to it.
        this.statusAdapter = new StatusAdapter(this);
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(AppResources.Ids.statusRcV);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.statusAdapter.setListener(this);
        recyclerView.setAdapter(this.statusAdapter);
        // The initial image load below starts regardless; if access is missing and later granted,
        // the result handler reloads the selected tab.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestStoragePermission();
        }

        (new Tasks.LoadStatusesTask(this)).execute(13);
    }

    /**
     * Checks the permission directly instead of reading the request code or the result arrays.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
            MessageDialog dialog = MessageDialog.Companion.create(this);

            dialog.setTitle(getString(R.string.no_permission));

            dialog.setMessage(getString(R.string.require_read_write_external_storage_permissin));

            dialog.setPositiveButton(getString(R.string.allow), (new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // When the system will not show a rationale, as after the user chose not to be
                    // asked again, a new request would be refused without a prompt, so the app's
                    // settings screen opens instead; otherwise the permission is requested again.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(HomeActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", HomeActivity.this.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        HomeActivity.this.startActivity(intent);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkStoragePermission(HomeActivity.this);
                    }

                }
            }));
            // Exit closes the activity, and setCancelable(false) stops a back press or outside tap
            // from dismissing the dialog without a choice.
            dialog.setNegativeButton(getString(R.string.exit), (new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    HomeActivity.this.finish();
                }
            })).setCancelable(false);
        } else {
            // Reloads whichever tab is selected: video maps to 12, saved to 15, and anything else,
            // including images, to 13.
            int tab = ((BottomNavigationView)this.findCachedView(AppResources.Ids.navigation)).getSelectedItemId();
            (new Tasks.LoadStatusesTask(this)).execute(tab == R.id.navigation_video ? 12 : tab == R.id.navigation_saved ? 15 : 13);
        }

    }
}
