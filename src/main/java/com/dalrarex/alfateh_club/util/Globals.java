/*
 * Application subclass that keeps the application context in a static field for code that has no
 * context of its own. It also offers two checks of whether the mobile or the Wi-Fi network is
 * connected or connecting.
 */
package com.dalrarex.alfateh_club.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Globals extends Application {

	
	// C2DM sender ID
	public static String SENDER_ID = "YOUR_SENDER_ID";

	public static Context  applicationContext;
	
	public void onCreate() {
		super.onCreate();
		
		// Set when the application is created, so getContext returns null before then.
		applicationContext = getApplicationContext();
	}
	
	public static Context getContext() {
		return applicationContext;
	}
	
	public static boolean getNetworkState(Context pContext)
	{
		boolean networkStatus = false;

			ConnectivityManager cm = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			if (cm != null) 
			{
				// mobile data only, not Wi-Fi
				NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				
				// A connection that is still being set up counts as up, and an unavailable network
				// type gives false.
				if (networkInfo != null && networkInfo.isConnectedOrConnecting()) 
				{
					networkStatus = true;
				}
			}
		return networkStatus;

	}

	public static boolean getWiFiState(Context pContext)
	{
		boolean wifiStatus = false;

			ConnectivityManager cm = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			if (cm != null) 
			{
				// The same check as getNetworkState, applied to the Wi-Fi network type.
				NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				
				if (networkInfo != null && networkInfo.isConnectedOrConnecting()) 
				{
					wifiStatus = true;
				}
			}
		return wifiStatus;

	}

}
