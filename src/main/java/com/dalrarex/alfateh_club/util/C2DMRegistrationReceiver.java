/*
 * Handles C2DM registration results and reports them to the server named by the URL string.
 * onReceive stores the context, reads the device id from TelephonyManager into a field, and then
 * calls handleRegistration. handleRegistration either logs an error, or on unregistration clears
 * the stored id and posts to register.php with op=unregister, or on a new id replaces the row in
 * the notification_id table and posts to register.php. Both posts run in the sendRegistrationId
 * task off the main thread and send deviceID, registrationid and mobileType as a UTF-8 form.
 */
package com.dalrarex.alfateh_club.util;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dalrarex.alfateh_club.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class C2DMRegistrationReceiver extends BroadcastReceiver {
	SQLiteDatabase db;

	String deviceId;

	Cursor cursor1;

	public static String msg;
	private ProgressDialog m_ProgressDialog = null;
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Kept because sendRegistrationIdToServer and unRegistrationIdFromServer take no context
		// but need one for the database and the URL string.
		this.context = context;

		Log.w("C2DM", "Registration Receiver called");
		
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
		    Log.w("C2DM", "Received registration ID");
		    final String registrationId = intent.getStringExtra("registration_id");
		    String error = intent.getStringExtra("error");

		    Log.d("C2DM", "dmControl: registrationId = " + registrationId +
		    ", error = " + error);

		    TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		    // This must be set before handleRegistration runs below, because both server calls
		    // pass this field as the device id.
		    deviceId = tm.getDeviceId();

		    Log.d("C2DM", "deviceId = " + deviceId + ", error = " + error);
		}
		

		// Runs after the block above, so deviceId is already filled in by the time
		// handleRegistration uses it.
		if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
			handleRegistration(context, intent);
		}
	}

	private void handleRegistration(Context context, Intent intent) {
		
//If the API call was successful, the Intent will contain a "registration_id" extra value instead of an "error" extra.
		
		final String registrationId = intent.getStringExtra("registration_id");
		String error = intent.getStringExtra("error");	
		// The checks run in order: an error wins over everything, then the unregistered extra,
		// then a new registration id. An intent with none of these does nothing.
		if (error != null) {
		// Registration failed, should try again later.
			Log.d("C2DM", "Registration failed, should try again later." + error);
		} else if (intent.getStringExtra("unregistered") != null) {
		// unregistration done, new messages from the authorized sender will be rejected
			unRegistrationIdFromServer(deviceId,registrationId);
		} else if (registrationId != null) {			
			sendRegistrationIdToServer(deviceId,registrationId);

		} 
	}

	public void sendRegistrationIdToServer(String deviceID, String registrationId){
		try {
			// The DatabaseHelper calls here throw a checked IOException, so it is caught.
			db = new DatabaseHelper(context).getWritableDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
			// A null where clause deletes every row, so after the insert below the table holds
			// only the newest id.
			db.delete("notification_id", null,null);

		
		ContentValues cv = new ContentValues();			
		cv.put("c2dm_id", registrationId);
		Log.d("c2dm", registrationId);

		db.insert("notification_id", null, cv);
		db.close();
		
		
		// The arguments must keep the order url, device id, registration id, because
		// doInBackground reads them by index.
		sendRegistrationId task =new sendRegistrationId();
		task.execute(context.getString(R.string.URL)+"mobile/register.php",deviceID,registrationId);
			
	}

	public void unRegistrationIdFromServer(String deviceID,String registrationId){
		try {
			db = new DatabaseHelper(context).getWritableDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
			// Unregistration only clears the stored id, and nothing is inserted.
			db.delete("notification_id", null,null);
			db.close();

		sendRegistrationId task =new sendRegistrationId();
		// Uses the same endpoint and form fields as registration, told apart by the op=unregister
		// query.
		task.execute(context.getString(R.string.URL)+"mobile/register.php?op=unregister",deviceID,registrationId);
	}
	
	/**
	 * Posts the form to the URL in params[0] on a background thread. The result is always null,
	 * and onPostExecute ignores it.
	 */
	public class sendRegistrationId extends AsyncTask<String, Integer, String>{
		
		@Override
		protected String doInBackground(String... params) {
			
			    String url = params[0];
			    String deviceID = params[1];
			    String registrationId = params[2];
			    
			    try {
					
			    	// Create a new HttpClient and Post Header
			        HttpClient httpclient = new DefaultHttpClient();

			        // The capacity of 1 is only a starting size, and the list grows to hold the
			        // three fields.
			        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);


			        HttpPost httppost = new HttpPost(url);
			       

			        nameValuePairs.add(new BasicNameValuePair("deviceID", deviceID));
			        nameValuePairs.add(new BasicNameValuePair("registrationid", registrationId));
			        nameValuePairs.add(new BasicNameValuePair("mobileType", "android"));

			        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));  
			        
			        HttpResponse httpResponse = httpclient.execute(httppost);
			        
			        // The response body is read only to log each line, and nothing in it is
			        // checked.
			        BufferedReader rd = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));

			        String line;
			       
			        while ((line = rd.readLine()) != null) { 
				          Log.e("HttpResponse", line);    
				     }					 
				        rd.close();
				        // Shutting down the connection manager releases this client's connections,
				        // since a new client is created on each call.
				        httpclient.getConnectionManager().shutdown();
				
				} catch (IOException e) {
					// IOException also covers encoding and protocol failures from the form and
					// execute calls. These are printed, and the task still returns null.
					e.printStackTrace();
					
				}
				return null;

		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		       super.onProgressUpdate(progress);
	
		}
		
		@Override
		protected void onPostExecute(String result) {			
		}

	}

	
}
