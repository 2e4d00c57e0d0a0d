/*
 * Drives HomeActivity, its image and video viewers and MessageDialog under Robolectric, with real
 * files written to the emulated external storage. AsyncTask work is not run when submitted: it is
 * queued in backgroundWork, and finishLoading drains that queue and then advances the main looper.
 * Any step that reloads the list must therefore end with finishLoading before the grid is read.
 * Each test writes dated files into the statuses folder or the statusSaver folder, calls start,
 * then acts through clicks on rows, tabs and drawer items. Ads are counted through the log lines
 * that InterstitialAd.show writes, and started activities through the shadow's queue of started
 * intents.
 */
package com.downloader.statussaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.downloader.statussaver.home.HomeActivity;
import com.downloader.statussaver.image.ImageViewActivity;
import com.downloader.statussaver.utils.MessageDialog;
import com.downloader.statussaver.video.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The one permission whose grant, denial and request the tests control.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Holds AsyncTask bodies handed over by the overridden executor; they run only when
     * finishLoading drains the list.
     */
    private final List<Runnable> backgroundWork = new ArrayList<>();
    /**
     * The folder HomeActivity is expected to read statuses from; setUp creates it so a test only
     * has to add files.
     */
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    private ActivityController<HomeActivity> home;
    private HomeActivity activity;

    @Before
    public void setUp() {
        // Queues each AsyncTask instead of running it, so a test can look at the screen while
        // loading is still pending, as the first test does with progressIv.
        ShadowPausedAsyncTask.overrideExecutor(backgroundWork::add);
        // Each test starts with storage granted; the denial tests revoke it before building the
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        statuses.mkdirs();
    }

    /**
     * Writes a real 40 by 20 PNG whatever the extension, and backdates it; the viewer test relies
     * on the width being twice the height, and the lists are ordered by these times.
     */
    private static File image(File dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        file.setLastModified(modified);
        return file;
    }

    /**
     * Writes the file's own name as its bytes, giving non-empty content that a copy can be
     * compared against, and sets its modified time for ordering.
     */
    private static File file(File dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        Files.write(file.toPath(), name.getBytes());
        file.setLastModified(modified);
        return file;
    }

    /**
     * Builds HomeActivity through create, start and resume, then drains the queued loading so the
     * grid holds the listed files.
     */
    private void start() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = home.get();
        finishLoading();
    }

    private void finishLoading() {
        // Takes from the front until the list is empty, so work that a task queues while running
        // is also run, in order.
        while (!backgroundWork.isEmpty()) {
            backgroundWork.remove(0).run();
        }
        // One second of main looper time lets results posted back to the main thread run and the
        // grid lay out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private List<File> listed() {
        // Reads the adapter's list through HomeActivity's static accessor, which gives the order
        // the rows are bound in.
        return HomeActivity.getStatusAdapter(activity).getDataList();
    }

    private RecyclerView grid() {
        return activity.findViewById(R.id.statusRcV);
    }

    private View row(int position) {
        // Child index matches adapter position here because the few files these tests write all
        // fit on screen.
        return grid().getChildAt(position);
    }

    /**
     * The navigation view's first child holds one view per item, in menu order; after the click,
     * finishLoading lets any reload finish.
     */
    private void tab(int index) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.navigation)).getChildAt(0)).getChildAt(index).performClick();
        finishLoading();
    }

    private DrawerLayout drawer() {
        return activity.findViewById(R.id.drawer_layout);
    }

    private void drawerItem(int index) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Clicks every image button in the toolbar, which is where the drawer toggle sits; the
        // assertion after settle checks that the drawer opened.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle();
        assertTrue(drawer().isDrawerOpen(Gravity.START));
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Runs the item as a selection in the NavigationView; the test then expects the drawer to
        // be closed again.
        menu.performIdentifierAction(menu.getItem(index).getItemId(), 0);
        settle();
        assertFalse(drawer().isDrawerOpen(Gravity.START));
    }

    /** Robolectric draws nothing, so the drawer's slide is stepped here as drawing would. */
    private void settle() {
        // Twenty steps of 50 ms give one second, long enough for the slide to finish;
        // computeScroll moves the drawer one step each time.
        for (int i = 0; i < 20; i++) {
            drawer().computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static int adsShown() {
        // Counts calls to InterstitialAd.show, since each one writes one line under this tag;
        // tests compare the count before and after an action.
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    private static String dialogText(int id) {
        TextView view = ShadowAlertDialog.getLatestAlertDialog().findViewById(id);
        // Reads the latest shown dialog and returns null for a hidden view, so tests can assert
        // that a dialog part was left unset.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private Intent started() {
        // Takes and removes the next started intent, giving null when nothing was started since
        // the last call.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startListsImageStatusesNewestFirst() throws IOException {
        // The times put newer first and older second, and the mp4 must stay out of the image list.
        File older = image(statuses, "older.jpg", 1_000_000L);
        File newer = image(statuses, "newer.png", 3_000_000L);
        file(statuses, "clip.mp4", 2_000_000L);
        // Storage is denied only to see that the activity asks for it; the list below still loads,
        // so only the request is checked.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);

        // Built without start so the screen can be inspected before the queued load runs.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Before the queued load runs a progressIv view is in the window; after it, that view is
        // gone.
        assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.progressIv));
        finishLoading();

        assertNull(activity.getWindow().getDecorView().findViewById(R.id.progressIv));
        assertEquals(Arrays.asList(newer, older), listed());
        assertEquals(2, grid().getChildCount());
        assertEquals(2, ((GridLayoutManager) grid().getLayoutManager()).getSpanCount());
        assertNotNull(activity.getSupportActionBar());
        // The first permission asked for at start is storage.
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void tabsListVideosImagesOrEverySavedFileByTypeCode() throws IOException {
        File picture = image(statuses, "a.jpg", 1_000_000L);
        File oldClip = file(statuses, "old.mp4", 2_000_000L);
        // The upper-case extension still counts as a video: new.MP4 at 3,000,000 comes before
        // old.mp4 at 2,000,000.
        File newClip = file(statuses, "new.MP4", 3_000_000L);
        // A text file belongs to neither the image tab nor the video tab.
        file(statuses, "notes.txt", 4_000_000L);
        // Tab 2 lists this folder with no filter by type, newest first: b.jpg at 2,000,000 before
        // kept.txt at 1,000,000.
        File saved = new File(Environment.getExternalStorageDirectory(), "statusSaver");
        saved.mkdirs();
        File savedNote = file(saved, "kept.txt", 1_000_000L);
        File savedPicture = image(saved, "b.jpg", 2_000_000L);
        start();

        tab(1);
        assertEquals(Arrays.asList(newClip, oldClip), listed());
        tab(0);
        assertEquals(Arrays.asList(picture), listed());
        tab(2);
        assertEquals(Arrays.asList(savedPicture, savedNote), listed());
        assertEquals(2, grid().getChildCount());
        // No help dialog appears when the first list is not empty.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void emptyOrMissingFolderGivesEmptyGridAndHelp() {
        // Here statuses is empty and statusSaver is never created.
        start();
        assertEquals(0, grid().getChildCount());
        // An empty list shows the help dialog, titled with the help string.
        assertEquals(activity.getString(R.string.help), dialogText(R.id.titleTv));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        tab(2);
        assertEquals(0, grid().getChildCount());
        // The help dialog shows again for the empty saved tab after the first one was dismissed.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(activity.getString(R.string.help_message), dialogText(R.id.messageTv));
    }

    @Test
    public void rowsShowThumbnailPlayIconOnVideosAndDownloadOutsideSaved() throws Exception {
        image(statuses, "a.jpg", 1_000_000L);
        file(statuses, "clip.mp4", 2_000_000L);
        start();

        // Row 0 in the image tab is a.jpg, so the play icon is hidden.
        assertEquals(View.GONE, row(0).findViewById(R.id.playIv).getVisibility());
        assertNotNull(shown(row(0).findViewById(R.id.thumbnailIv)));
        TextView download = row(0).findViewById(R.id.downloadTv);
        assertEquals(View.VISIBLE, download.getVisibility());
        // The download label uses the very font object MyApplication loaded.
        assertSame(MyApplication.Companion.getTypeface(), download.getTypeface());
        tab(1);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.playIv).getVisibility());
        assertNotNull(shown(row(0).findViewById(R.id.thumbnailIv)));

        // Saving the clip puts one file in statusSaver so tab 2 has a row; there, saved files show
        // no download action.
        row(0).findViewById(R.id.downloadTv).performClick();
        tab(2);
        assertEquals(View.GONE, row(0).findViewById(R.id.downloadTv).getVisibility());
    }

    /** The image loader decodes off the main thread; this waits for what it hands back. */
    private static Bitmap shown(ImageView view) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper each time so
        // the loader's result can be delivered; if nothing arrives, getBitmap below throws a
        // NullPointerException.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void downloadCopiesScansToastsThenShowsTheAd() throws IOException {
        File picture = image(statuses, "a.jpg", 1_000_000L);
        start();
        // Taken after start, because start itself shows one ad.
        int ads = adsShown();

        row(0).findViewById(R.id.downloadTv).performClick();

        // The copy keeps the file name inside statusSaver and must match the original byte for
        // byte.
        File copy = new File(Environment.getExternalStorageDirectory(), "statusSaver/a.jpg");
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(copy.toPath()));
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The media scan request is expected to be the last broadcast, pointing at the copy's file
        // URI.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(copy), scan.getData());
        assertEquals(activity.getString(R.string.status_saved_to_gallery), ShadowToast.getTextOfLatestToast());
        // The download shows exactly one ad.
        assertEquals(ads + 1, adsShown());
        tab(2);
        assertEquals(Arrays.asList(copy), listed());
    }

    @Test
    public void shareOpensAChooserOverTheFileThenTheAdAndNothingOnceTheFileIsGone() throws IOException {
        File picture = image(statuses, "a.jpg", 1_000_000L);
        start();
        int ads = adsShown();

        row(0).findViewById(R.id.shareTv).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, which carries the type and the file URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Some text is sent with the file; its wording is not checked.
        assertNotNull(send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(ads + 1, adsShown());

        // A clip added after start appears once tab 1 reloads.
        file(statuses, "clip.mp4", 2_000_000L);
        tab(1);
        row(0).findViewById(R.id.shareTv).performClick();
        assertEquals("video/*", ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        tab(0);

        // Deleting after tab 0 has reloaded leaves row 0 bound to a file that no longer exists;
        // sharing it then starts nothing.
        picture.delete();
        row(0).findViewById(R.id.shareTv).performClick();
        assertNull(started());
    }

    @Test
    public void thumbnailOpensTheImageViewerOrTheVideoPlayerAfterTheAd() throws Exception {
        File picture = image(statuses, "a.jpg", 1_000_000L);
        File clip = file(statuses, "clip.mp4", 2_000_000L);
        start();

        row(0).findViewById(R.id.thumbnailIv).performClick();
        Intent open = started();
        assertEquals(ImageViewActivity.class.getName(), open.getComponent().getClassName());
        // Launches the viewer with the very intent home started, so the extra it carries is what
        // the viewer reads.
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, open).setup().get();
        ImageView shown = viewer.findViewById(R.id.imageIv);
        assertEquals("image", shown.getTransitionName());
        Bitmap full = shown(shown);
        // The PNG is 40 by 20, so a 2:1 bitmap shows that the file itself was decoded.
        assertEquals(2 * full.getHeight(), full.getWidth());

        // Walks home through pause, stop, restart, start and resume, as returning from the viewer
        // would.
        home.pause().stop().restart().start().resume(); // back from the viewer
        tab(1);
        // Counted after the tab switch, so the click's ad is the only change.
        int ads = adsShown();
        row(0).findViewById(R.id.thumbnailIv).performClick();
        assertEquals(ads + 1, adsShown());
        open = started();
        // Videos open with the absolute path in the "path" extra, the one VideoActivity reads.
        assertEquals(clip.getAbsolutePath(), open.getStringExtra("path"));
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(clip.getAbsolutePath(), video.getVideoPath());
        // The player is in the started state right after setup.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void drawerItemsShowAboutHelpRateAndShareThenClose() {
        start();
        // The help dialog from the empty list is dismissed first so that dialogText reads the
        // drawer's dialogs.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Item 0 shows the about text, item 1 the help dialog, item 2 opens the store through a
        // market URI with one ad, and item 3 shares a plain-text link.
        drawerItem(0);
        assertEquals("Status Saver \n Version 1.2", dialogText(R.id.messageTv));
        drawerItem(1);
        assertEquals(activity.getString(R.string.help), dialogText(R.id.titleTv));
        int ads = adsShown();
        drawerItem(2);
        assertEquals(Uri.parse("market://details?id=com.downloader.statussaver"), started().getData());
        assertEquals(ads + 1, adsShown());
        drawerItem(3);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is share_app_text formatted with the store web address for this package.
        assertEquals(activity.getString(R.string.share_app_text, "https://play.google.com/store/apps/details?id=com.downloader.statussaver"),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateFallsBackToTheWebPageWhenNothingHandlesTheMarket() {
        start();
        // Only this web store address resolves to an activity.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.downloader.statussaver"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checking on, starting an intent that nothing resolves throws, so the
        // market intent fails and the test expects the web page instead.
        shadowOf(activity.getApplication()).checkActivities(true);

        drawerItem(2);
        assertEquals(web.getData(), started().getData());
    }

    @Test
    public void backClosesAnOpenDrawerElseLeavesWithTheAd() {
        start();
        // The first back press only closes the open drawer, and the activity keeps running.
        drawer().openDrawer(Gravity.START);
        settle();
        activity.onBackPressed();
        settle();
        assertFalse(drawer().isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        int ads = adsShown();
        // With the drawer closed, back finishes the activity and shows one ad.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(ads + 1, adsShown());
    }

    private void storageDenied() {
        // -1 is PackageManager.PERMISSION_DENIED, so this delivers the result as if the system
        // prompt had been refused.
        activity.onRequestPermissionsResult(343, new String[]{STORAGE}, new int[]{-1});
    }

    @Test
    public void deniedStorageShowsAnUncancellableDialogWhoseExitFinishes() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        start();
        storageDenied();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.no_permission), dialogText(R.id.titleTv));
        assertEquals(activity.getString(R.string.require_read_write_external_storage_permissin), dialogText(R.id.messageTv));
        assertEquals(activity.getString(R.string.allow), dialogText(R.id.okBtn));
        // Back leaves the dialog showing, so only its buttons close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // The cancel button finishes the activity.
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void allowOpensTheSettingsPageWhenTheSystemWontAskElseAsksAgainAndAGrantLoadsTheImages() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        start();
        // Drops the intents started during start so the settings intent is the next one.
        shadowOf(activity).clearNextStartedActivities();
        storageDenied();
        // shouldShowRequestPermissionRationale is false by default here, so allow opens this
        // package's details page in system settings.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.okBtn).performClick();
        Intent settings = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", "com.downloader.statussaver", null), settings.getData());

        storageDenied();
        // Once the system would show a rationale, allow asks for the permission again instead,
        // which records a new request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        ShadowActivity.PermissionsRequest before = shadowOf(activity).getLastRequestedPermission();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.okBtn).performClick();
        assertNotSame(before, shadowOf(activity).getLastRequestedPermission());

        File picture = image(statuses, "a.jpg", 1_000_000L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // 0 is PERMISSION_GRANTED; reporting it makes the activity load the statuses, here the new
        // a.jpg.
        activity.onRequestPermissionsResult(343, new String[]{STORAGE}, new int[]{0});
        finishLoading();
        assertEquals(Arrays.asList(picture), listed());
    }

    @Test
    public void messageDialogShowsOnlyWhatIsSetAndAButtonRunsItsListenerThenDismisses() {
        start();
        // create shows the dialog at once, with the title, the message and both buttons hidden.
        MessageDialog dialog = MessageDialog.Companion.create(activity);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(dialogText(R.id.titleTv));
        assertNull(dialogText(R.id.messageTv));
        assertNull(dialogText(R.id.okBtn));
        assertNull(dialogText(R.id.cancelBtn));

        boolean[] clicked = {false};
        // The setters chain, and only the parts that are set become visible.
        dialog.setTitle("Title").setNegativeButton("No", v -> clicked[0] = true);
        assertEquals("Title", dialogText(R.id.titleTv));
        assertEquals("No", dialogText(R.id.cancelBtn));
        assertNull(dialogText(R.id.messageTv));
        // Clicking a button runs its listener and then dismisses the dialog.
        shown.findViewById(R.id.cancelBtn).performClick();
        assertTrue(clicked[0]);
        assertFalse(shown.isShowing());
    }

    @Test
    public void adsLoadTheBannerAndShowTheLoadedInterstitialAtStart() {
        start();
        // The banner has loaded its ad by the end of start.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        // Exactly one interstitial show happens during start.
        assertEquals(1, adsShown());
    }
}
