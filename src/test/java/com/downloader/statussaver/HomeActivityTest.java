package com.downloader.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.downloader.statussaver.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final List<Runnable> backgroundWork = new ArrayList<>();
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    private HomeActivity activity;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(backgroundWork::add);
        statuses.mkdirs();
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private static File image(File dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        file.setLastModified(modified);
        return file;
    }

    private static File file(File dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        Files.write(file.toPath(), name.getBytes());
        file.setLastModified(modified);
        return file;
    }

    private void start() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        finishLoading();
    }

    private void finishLoading() {
        while (!backgroundWork.isEmpty()) {
            backgroundWork.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<File> listed() {
        return HomeActivity.getStatusAdapter(activity).getDataList();
    }

    private ViewGroup grid() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.statusRcV)).getChildAt(0);
    }

    @Test
    public void startListsImageStatusesNewestFirst() throws IOException {
        File older = image(statuses, "older.jpg", 1_000_000L);
        File newer = image(statuses, "newer.png", 3_000_000L);
        file(statuses, "clip.mp4", 2_000_000L);

        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.progressIv));
        finishLoading();

        assertNull(activity.getWindow().getDecorView().findViewById(R.id.progressIv));
        assertEquals(Arrays.asList(newer, older), listed());
        assertEquals(2, grid().getChildCount());
        assertEquals(2, ((GridLayout) grid()).getColumnCount());
        assertNotNull(activity.getActionBar());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
    }
}
