package com.dalrarex.alfateh_club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;

import com.dalrarex.alfateh_club.util.C2DMMessageReceiver;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NotificationsTest extends StandIn {

    /**
     * Selects the item with this id as a tap would, runs posted work, then takes the next activity
     * intent Robolectric recorded for main, or null if none was started. Each call consumes one
     * recorded intent, so calls must follow the order in which the items start activities.
     */
    private static Intent choose(Main main, Menu menu, int id) {
        main.onOptionsItemSelected(menu.findItem(id));
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void menuOpensTheClubsPagesAndSharesTheApp() throws Exception {
        write("news.json", "[]");
        Main main = startMain();
        Menu menu = optionsMenu(main);

        assertEquals("http://www.facebook.com/SampleTeam", choose(main, menu, R.id.facebook).getDataString());
        assertEquals("http://mobile.twitter.com/SampleTeam", choose(main, menu, R.id.twitter).getDataString());
        // The share item starts a chooser, so the chooser carries the title and the share intent
        // itself is nested under EXTRA_INTENT.
        Intent chooser = choose(main, menu, R.id.share);
        assertEquals("أخبر الأصدقاء عن تطبيق النجم", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.dalrarex.alfateh_club"));
    }

    @Test
    public void enablingAndDisablingNotificationsAsksC2dm() throws Exception {
        write("news.json", "[]");
        Main main = startMain();
        Application app = RuntimeEnvironment.getApplication();
        // The same MenuItem is kept across both selections with no registration broadcast between
        // them, so the title checks show Main rewriting the item it was handed.
        MenuItem item = optionsMenu(main).findItem(R.id.enable_notification);
        assertEquals("تفعيل الإشعارات", item.getTitle());

        main.onOptionsItemSelected(item);
        idle();
        // The service is started on the application, not on the activity, so the app's shadow
        // records it.
        Intent register = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        assertNotNull(register.getParcelableExtra("app"));
        assertEquals("YOUR_SENDER_ID", register.getStringExtra("sender"));
        assertEquals("تم تفعيل الاشعارات", ShadowToast.getTextOfLatestToast());
        assertEquals("إلغاء الإشعارات", item.getTitle());

        main.onOptionsItemSelected(item);
        idle();
        assertEquals("com.google.android.c2dm.intent.UNREGISTER", shadowOf(app).getNextStartedService().getAction());
        assertEquals("تم تعطيل الاشعارات", ShadowToast.getTextOfLatestToast());
        assertEquals("تفعيل الإشعارات", item.getTitle());
    }

    @Test
    public void enablingNotificationsOfflineOnlySaysSo() throws Exception {
        write("news.json", "[]");
        Main main = startMain();
        // The device goes offline only after startMain, so Main's own loads run online and only
        // the menu choice meets the missing network.
        offline();
        MenuItem item = optionsMenu(main).findItem(R.id.enable_notification);
        main.onOptionsItemSelected(item);
        idle();
        assertEquals("لايوجد أتصال بالأنترنت", ShadowToast.getTextOfLatestToast());
        // Null means nothing was started; had registration begun, a REGISTER intent would be
        // queued here as in the test above.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals("تفعيل الإشعارات", item.getTitle());
    }

    @Test
    public void registrationIsStoredAndSentThenDropped() throws Exception {
        write("news.json", "[]");
        Application app = RuntimeEnvironment.getApplication();
        // This device id is the deviceID that the app sends with its registration, which the check
        // below finds in the server's file.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("dev-1");
        File registrations = new File(data, "registrations.json");

        Main main = startMain();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
        idle();
        Cursor stored = Main.db.rawQuery("SELECT c2dm_id FROM notification_id", null);
        assertTrue(stored.moveToFirst());
        assertEquals("reg-1", stored.getString(0));
        String sent = new String(Files.readAllBytes(registrations.toPath()), "UTF-8");
        assertTrue(sent, sent.contains("\"deviceID\":\"dev-1\",\"registrationid\":\"reg-1\",\"mobileType\":\"android\""));
        // optionsMenu builds a fresh menu on each call, so this title reflects the state Main
        // reads when it creates the menu.
        assertEquals("إلغاء الإشعارات", optionsMenu(main).findItem(R.id.enable_notification).getTitle());
        // An error reply must leave the stored id in place, so the row count stays at 1.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
        idle();
        assertEquals(1, Main.db.rawQuery("SELECT * FROM notification_id", null).getCount());

        // The unregistered reply removes the row, and the app also tells the server, which drops
        // this device's entry and leaves an empty array.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "com.dalrarex.alfateh_club"));
        idle();
        assertEquals(0, Main.db.rawQuery("SELECT * FROM notification_id", null).getCount());
        assertEquals("[]", new String(Files.readAllBytes(registrations.toPath()), "UTF-8"));
        assertEquals("تفعيل الإشعارات", optionsMenu(main).findItem(R.id.enable_notification).getTitle());
    }

    @Test
    public void eachPushedNewsItemOpensFromItsOwnNotification() throws Exception {
        write("news.json", NewsTest.THREE_NEWS);
        Application app = RuntimeEnvironment.getApplication();
        // Both pushes are broadcast before idle() runs. getSectionNews ends at 3, the secID of the
        // later push, so it keeps only the latest section.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "Goal").putExtra("message", "Second").putExtra("id", "8").putExtra("secID", "2"));
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "Win").putExtra("message", "Third").putExtra("id", "9").putExtra("secID", "3"));
        idle();
        assertEquals("3", C2DMMessageReceiver.getSectionNews());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Two notifications means the second push did not replace the first.
        assertEquals(2, notifications.size());
        // The manager's list order is not relied on: the title decides which push's text and id to
        // expect.
        for (Notification notification : notifications) {
            boolean goal = "Goal".equals(shadowOf(notification).getContentTitle());
            assertEquals(goal ? "Second" : "Third", shadowOf(notification).getContentText());
            // Sending the content intent starts Main through the application. Building Main with
            // that intent replays the tap, and Main must then open newsWeb with this
            // notification's own id under nID, without news_ID.
            notification.contentIntent.send();
            Intent tapped = shadowOf(app).getNextStartedActivity();
            Main main = Robolectric.buildActivity(Main.class, tapped).setup().get();
            idle();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(newsWeb.class.getName(), opened.getComponent().getClassName());
            assertEquals(goal ? "8" : "9", opened.getStringExtra("nID"));
            assertFalse(opened.hasExtra("news_ID"));
        }
    }
}
