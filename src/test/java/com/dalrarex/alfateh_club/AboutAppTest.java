/*
 * Tests AboutApp as opened from Main's menu: its text and web view, the gallery filled from
 * apps.json once the fetch ends, the store page each app opens, and how icon downloads behave for
 * a name leading out of the icon folder, for a missing icon and for a server that is down. Holding
 * the fetch lets a test look at the screen both before and after the background work runs.
 */
package com.dalrarex.alfateh_club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class AboutAppTest extends StandIn {

    /** AboutApp as Main's about item opens it, once its fetch has ended. */
    private static AboutApp openAbout() {
        // Holds the fetch and then ends it at once, for tests that only need the finished screen.
        List<Runnable> fetch = new ArrayList<>();
        AboutApp about = openAboutHoldingItsFetch(fetch);
        endFetch(fetch);
        return about;
    }

    /** About opened from Main's menu, its fetch held as on a device, where it ends after onCreate. */
    private static AboutApp openAboutHoldingItsFetch(List<Runnable> fetch) {
        Main main = startMain();
        main.onOptionsItemSelected(optionsMenu(main).findItem(R.id.about_app));
        // Set after Main has started, so only work begun from here on, the about screen's fetch,
        // is queued into the list instead of run.
        ShadowPausedAsyncTask.overrideExecutor(fetch::add);
        // Builds the screen from the intent Main's about item started, so it opens exactly as it
        // does from the menu.
        return Robolectric.buildActivity(AboutApp.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void endFetch(List<Runnable> fetch) {
        fetch.forEach(Runnable::run);
        // Cleared so the same list can hold a later visit's fetch, as the first test reuses it.
        fetch.clear();
        idle();
    }

    @Test
    public void aboutShowsItsTextAndTheMakersAppsEachOpeningItsStorePage() throws Exception {
        write("news.json", "[]");
        write("apps.json", "[{'appName': 'One', 'androidLink': 'com.example.one', 'appIcon': 'one.png'},"
                + "{'appName': 'Two', 'androidLink': 'com.example.two', 'appIcon': 'two.png'}]");
        image("icons/one.png");
        image("icons/two.png");
        List<Runnable> fetch = new ArrayList<>();
        AboutApp about = openAboutHoldingItsFetch(fetch);

        String text = ((TextView) about.findViewById(R.id.txtAboutUs_txtview)).getText().toString();
        assertTrue(text, text.contains("نادي الفتح"));
        assertTrue(shadowOf((WebView) about.findViewById(R.id.txtaboutUs_web)).getLastLoadDataWithBaseURL().data.contains("<b>نادي الفتح</b>"));
        Gallery gallery = (Gallery) about.findViewById(R.id.our_app);
        // Before the fetch ends, the table holds no apps and the gallery is empty.
        assertEquals(0, gallery.getAdapter().getCount());
        endFetch(fetch);
        // Two apps were served, so the gallery has two entries.
        assertEquals(2, gallery.getAdapter().getCount());
        // The second app's icon was downloaded and has content.
        assertTrue(new File("/sdcard/alfateh_club/ourApps/two.png").length() > 0);

        // the next visit's gallery is built before its fetch refills the table
        about = openAboutHoldingItsFetch(fetch);
        gallery = (Gallery) about.findViewById(R.id.our_app);
        // The view for position 1 is taken while the gallery still shows the table as it was
        // before the refill.
        View second = gallery.getAdapter().getView(1, null, gallery);
        endFetch(fetch);
        // Clicked after the refill, that view must still open the second app's store page.
        gallery.performItemClick(second, 1, 0);
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the second app's androidLink.
        assertEquals("market://details?id=com.example.two", store.getDataString());
    }

    @Test
    public void anIconNameLeadingOutOfTheIconFolderIsNotDownloaded() throws Exception {
        write("news.json", "[]");
        write("apps.json", "[{'appName': 'One', 'androidLink': 'com.example.one', 'appIcon': 'one.png'},"
                + "{'appName': 'Bad', 'androidLink': 'com.example.bad', 'appIcon': '../x.png'}]");
        image("icons/one.png");
        // A file sits where the escaping name would lead, so a fetch of it would find something to
        // download.
        image("x.png");
        openAbout();
        // Both rows are stored; only the icon download is refused.
        assertEquals(2, AboutApp.db.rawQuery("SELECT * FROM ourApps", null).getCount());
        assertTrue(new File("/sdcard/alfateh_club/ourApps/one.png").exists());
        // (Robolectric's decodeFile, as the gallery shows the icon, leaves an empty file there)
        assertEquals(0, new File("/sdcard/alfateh_club/x.png").length());
    }

    @Test
    public void anIconTheServerLacksLeavesNoFileSoTheNextFetchTriesIt() throws Exception {
        write("news.json", "[]");
        write("apps.json", "[{'appName': 'One', 'androidLink': 'com.example.one', 'appIcon': 'one.png'}]");
        List<Runnable> fetch = new ArrayList<>();
        openAboutHoldingItsFetch(fetch);
        // Runs only the held work, without the clearing and idle that endFetch adds.
        fetch.forEach(Runnable::run);
        // looked at before the gallery shows the icon, as Robolectric's decodeFile leaves an empty file
        assertFalse(new File("/sdcard/alfateh_club/ourApps/one.png").exists());
    }

    @Test
    public void serverDownShowsAConnectionError() throws Exception {
        serverDown();
        openAbout();
        // getTextOfLatestToast looks only at the last toast shown.
        assertEquals("يوجد خطأ في الأتصال", ShadowToast.getTextOfLatestToast());
    }
}
