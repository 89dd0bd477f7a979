package com.dalrarex.alfateh_club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AboutAppTest extends StandIn {

    /** AboutApp as Main's about item opens it. */
    private static AboutApp openAbout() {
        Main main = startMain();
        main.onOptionsItemSelected(optionsMenu(main).findItem(R.id.about_app));
        AboutApp about = Robolectric.buildActivity(AboutApp.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return about;
    }

    @Test
    public void aboutShowsItsTextAndTheMakersAppsEachOpeningItsStorePage() throws Exception {
        write("news.json", "[]");
        write("apps.json", "[{'appName': 'One', 'androidLink': 'com.example.one', 'appIcon': 'one.png'},"
                + "{'appName': 'Two', 'androidLink': 'com.example.two', 'appIcon': 'two.png'}]");
        image("icons/one.png");
        image("icons/two.png");
        AboutApp about = openAbout();

        String text = ((TextView) about.findViewById(R.id.txtAboutUs_txtview)).getText().toString();
        assertTrue(text, text.contains("نادي الفتح"));
        assertTrue(shadowOf((WebView) about.findViewById(R.id.txtaboutUs_web)).getLastLoadDataWithBaseURL().data.contains("<b>نادي الفتح</b>"));
        assertEquals(2, AboutApp.db.rawQuery("SELECT * FROM ourApps", null).getCount());
        assertTrue(new File("/sdcard/alfateh_club/ourApps/two.png").length() > 0);

        about = openAbout();
        Gallery gallery = (Gallery) about.findViewById(R.id.our_app);
        assertEquals(2, gallery.getAdapter().getCount());
        View second = gallery.getAdapter().getView(1, null, gallery);
        gallery.performItemClick(second, 1, 0);
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.two", store.getDataString());
    }

    @Test
    public void anIconNameLeadingOutOfTheIconFolderIsNotDownloaded() throws Exception {
        write("news.json", "[]");
        write("apps.json", "[{'appName': 'One', 'androidLink': 'com.example.one', 'appIcon': 'one.png'},"
                + "{'appName': 'Bad', 'androidLink': 'com.example.bad', 'appIcon': '../x.png'}]");
        image("icons/one.png");
        image("x.png");
        openAbout();
        assertEquals(2, AboutApp.db.rawQuery("SELECT * FROM ourApps", null).getCount());
        assertTrue(new File("/sdcard/alfateh_club/ourApps/one.png").exists());
        // (Robolectric's decodeFile, as the gallery shows the icon, leaves an empty file there)
        assertEquals(0, new File("/sdcard/alfateh_club/x.png").length());
    }

    @Test
    public void serverDownShowsAConnectionError() throws Exception {
        serverDown();
        openAbout();
        assertEquals("يوجد خطأ في الأتصال", ShadowToast.getTextOfLatestToast());
    }
}
