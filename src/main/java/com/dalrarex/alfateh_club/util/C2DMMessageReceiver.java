/*
 * Turns incoming C2DM push messages into status bar notifications. onReceive acts only on the
 * RECEIVE action and hands the intent to createNotification. createNotification reads the title,
 * message, id and secID extras, stores secID in a static field, and builds a notification whose
 * tap opens Main carrying secID and nID. The static getters expose the static fields to other
 * code, and createNotification assigns only secID among them.
 */
package com.dalrarex.alfateh_club.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalrarex.alfateh_club.Main;
import com.dalrarex.alfateh_club.R;

import java.util.Random;

public class C2DMMessageReceiver extends BroadcastReceiver {

	public static String getMoudle;
	public static String msg;
	public static String secID;
	public static String repMsgID;
	public static String scheduleID;

	
    @Override
    public void onReceive(Context context, Intent intent) {
    	String action = intent.getAction();
    	Log.w("C2DM", "Message Receiver called");

    	// Any other action delivered to this receiver is logged and ignored.
    	if("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
    		Log.w("C2DM", "Received message");

    		createNotification(context, intent);
    	}
    }

    public void createNotification(Context context, Intent intent) {
    	NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    	Notification notification = new Notification(R.drawable.ic_launcher, "أستلام إشعار", System.currentTimeMillis());
    	// Auto-cancel removes the notification when the user taps it.
    	notification.flags |= Notification.FLAG_AUTO_CANCEL;
    	
    	String title = intent.getStringExtra("title");
    	String message = intent.getStringExtra("message");
    	String id = intent.getStringExtra("id");
    	// This field is static and overwritten by each message, so getSectionNews returns the
    	// section of the latest message received in this process.
    	secID = intent.getStringExtra("secID");

    	Log.d("C2DM", "payload: title = " + title);
    	Log.d("C2DM", "payload: message = " + message);
    	Log.d("C2DM", "payload: id = " + id);
    	Log.d("C2DM", "payload: secID = " + secID);

    	Intent News_intent = new Intent(context, Main.class);
        News_intent.putExtra("secID", secID);
        News_intent.putExtra("nID", id);

        // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK clears
        // the existing task so Main starts fresh with these extras.
        News_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    	// A random id gives each message its own notification instead of replacing the last one,
    	// and its own PendingIntent, which opens Main with that message's extras.
    	Random r = new Random();
        int idNoti = r.nextInt();
    	// FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code, so the
    	// new extras are the ones used.
    	PendingIntent pendingIntent = PendingIntent.getActivity(context, idNoti, News_intent, PendingIntent.FLAG_CANCEL_CURRENT);

    	notification.setLatestEventInfo(context, title, message, pendingIntent);

    	// Play default notification sound
    	notification.defaults |= Notification.DEFAULT_SOUND;

    	notificationManager.notify(idNoti, notification);      
    }
    
    /**
     * Returns msg, which createNotification does not set.
     */
    public static String getNewsResived() {
    	return msg;
    }
    public static String getSectionNews() {
    	return secID;
    }
    public static String getReplayMsgID() {
    	return repMsgID;
    }
    public static String getScheduleID() {
    	return scheduleID;
    }
}
