package com.dalrarex.alfateh_club;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import clubserver.ClubServer;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Each test's stand-in server (stubs/) on the port of the URL setting, serving a data folder that
 * the test writes. Background work runs inline; idle() lets the main thread's posts run. The
 * device's image folders start empty. Bitmaps decode for real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class StandIn {

    protected File data;
    private ClubServer server;

    @Before
    public void startServer() throws IOException {
        data = dataFolder();
        server = new ClubServer(URI.create(RuntimeEnvironment.getApplication().getString(R.string.URL)).getPort(), data);
        server.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        deleteTree(new File("/sdcard/alfateh_club"));
    }

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    protected File dataFolder() {
        return temporaryFolder.getRoot();
    }

    @After
    public void stopServer() {
        if (server != null) {
            serverDown();
        }
        ShadowPausedAsyncTask.reset();
    }

    protected void serverDown() {
        server.stop();
        server = null;
    }

    protected void write(String name, String json) throws IOException {
        Files.write(new File(data, name).toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    /** A served image: a copy of the app's placeholder PNG. */
    protected void image(String path) throws IOException {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.copy(Paths.get("src/main/res/drawable/loading.png"), file.toPath());
    }

    /** Main as the launcher starts it, once its loads have finished. */
    protected static Main startMain() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        idle();
        return main;
    }

    /** Neither mobile data nor Wi-Fi. */
    protected static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    /** The list's data rows as its adapter makes them, past its headers. */
    protected static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The activity's options menu as it creates it. */
    protected static Menu optionsMenu(Activity activity) {
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** A finger pulling the view down from its top. */
    protected static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 40; y <= 600; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
