/*
 * Shows an about page and a horizontal strip of related apps, both read from a local SQLite
 * database. onCreate loads page row 2 into a WebView and a TextView, binds the Gallery to the
 * ourApps rows already stored, and starts getOurApps when a mobile or WiFi network is up. That
 * task fetches a JSON array on a worker thread, rewrites the ourApps table inside one transaction,
 * and downloads each icon not yet stored into a local folder. Back on the UI thread it rebinds the
 * Gallery. Tapping an app opens its store page. The static db opened in onCreate is shared by the
 * activity, the click listener and the task.
 */
package com.dalrarex.alfateh_club;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrarex.alfateh_club.adapter.adapter_ourApp;
import com.dalrarex.alfateh_club.util.DatabaseHelper;
import com.dalrarex.alfateh_club.util.JSONParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutApp extends Activity {
	
	Cursor getAboutUs;
	WebView txtAboutUs_web;
	Gallery gallery;
	/**
	 * Static, so getOurApps and the click listener reach the handle opened in onCreate.
	 */
	public static SQLiteDatabase db;
	TextView txtAboutUs_txtview;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_app);
		try {
			 db =new DatabaseHelper(this).getWritableDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Expects a row with _id 2; moveToFirst puts the cursor on it before its column is read.
		getAboutUs = db.rawQuery("SELECT * FROM pages WHERE _id = 2", null);
		getAboutUs.moveToFirst();
		
		String mimeType = "text/html";
		 String encoding = "utf-8";
		 String aboutUStext = getAboutUs.getString(getAboutUs.getColumnIndex("textPage"));
		
		 txtAboutUs_web = (WebView) findViewById(R.id.txtaboutUs_web);
		 txtAboutUs_txtview = (TextView)findViewById(R.id.txtAboutUs_txtview);
		 
		 txtAboutUs_web.getSettings().setJavaScriptEnabled(true);
		 txtAboutUs_web.getSettings().setDefaultTextEncodingName(encoding);
		 txtAboutUs_web.setBackgroundColor(Color.TRANSPARENT);
		 txtAboutUs_web.setBackgroundResource(android.R.color.holo_red_dark);
		 txtAboutUs_web.loadDataWithBaseURL(null, aboutUStext, mimeType, encoding, null);
		 // The same textPage HTML is rendered a second time, as spans in the TextView, and
		 // LinkMovementMethod makes its links tappable.
		 Spanned mArabicHtml = Html.fromHtml(getAboutUs.getString(getAboutUs.getColumnIndex("textPage")));
		 txtAboutUs_txtview.setMovementMethod(LinkMovementMethod.getInstance());
		 txtAboutUs_txtview.setText(mArabicHtml);
		 // Both reads of textPage are done, so the cursor can close here.
		 getAboutUs.close();
		 
		 
		 /**
		  * connection with server to get our apps 
		  */
		 if(getNetworkState(getApplicationContext()) || getWiFiState(getApplicationContext()))
		 {
		 getOurApps task = new getOurApps();
		
		 // The URL string resource becomes params[0] in doInBackground.
		 task.execute(getBaseContext().getString(R.string.ourApp_url));
		 }
		 
		 /**
		  * Menu  gallery to get our apps
		  */
		 Cursor cursorGetOurApp = db.rawQuery("SELECT * FROM ourApps", null);
		 // This reads ourApps as it stands now; the task above shows its fetch once it ends.
		 cursorGetOurApp.moveToFirst();
		 gallery = (Gallery) findViewById(R.id.our_app);
		
		 Log.d("test","before it all happens");
		 gallery.setAdapter(new adapter_ourApp(this,cursorGetOurApp));
		 
		  gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long index) {
				// The row _id is read back from the text of the item view's textViewImageId and
				// used to look the app up again.
				TextView ImageID = (TextView)v.findViewById(R.id.textViewImageId);
				String imageId = ImageID.getText().toString();
				Cursor cursorGetImage = db.rawQuery("SELECT * FROM ourApps WHERE _id = "+imageId, null);
				if(cursorGetImage.moveToFirst())
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id="+cursorGetImage.getString(cursorGetImage.getColumnIndex("appLink"))));
					startActivity(intent);
				}
				cursorGetImage.close();
				
			}
		});
		 
	}
	
	 /**
	  * Returns true only when a ConnectivityManager exists, it reports a mobile network, and that
	  * network is connected or connecting.
	  */
	 public static boolean getNetworkState(Context pContext) {
			boolean connected = false;
			ConnectivityManager connect = (ConnectivityManager)pContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (connect != null) {
				NetworkInfo result = connect.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
 
				if (result != null && result.isConnectedOrConnecting()) {
					connected = true;
				}
			} 

			// Check for network connections
			return connected;

		}
	
	/**
	 * Starts at true and is cleared when there is no ConnectivityManager, no WiFi network info, or
	 * WiFi is neither connected nor connecting.
	 */
	public static boolean getWiFiState(Context pContext) {
		boolean connected = true;
		ConnectivityManager connect = (ConnectivityManager)pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connect != null) {
			NetworkInfo result = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
 
			if (result == null || !result.isConnectedOrConnecting()) {
				connected = false;
			}
		} else {
			connected = false;

		}

		// Check for WiFi connections
		return connected;	
	}
	
	
	 /**
	  * doInBackground runs on a worker thread and onPostExecute on the UI thread. The result
	  * string is either "ok" or "failed_connection".
	  */
	 public class getOurApps extends AsyncTask<String, Integer, String>
	 {

			@Override
			protected String doInBackground(String... params) {
			String status=null;
				String url = params[0];
				JSONParser jParser = new JSONParser();
				
				ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

				
				// An empty list of pairs is sent with the request. A null result means nothing was
				// fetched.
				JSONArray json = jParser.getJSONFromUrl(url, nameValuePairs);
				
				if (json != null)
					{
					// The delete and all the inserts below run on the shared db inside one
					// transaction, which the finally block always ends.
					db.beginTransaction();
					try {
						// One ContentValues is reused. Each row puts the same three keys, so every
						// insert carries only the current row's values.
						ContentValues values = new ContentValues();
						// Each successful fetch replaces the whole table. A JSONException partway
						// through keeps the apps stored before it.
						db.execSQL("DELETE FROM ourApps");
					    for(int i = 0; i < json.length(); i++){
					    	JSONObject json_data = json.getJSONObject(i);
					    	
					    	String appName = json_data.getString("appName");
					    	Log.d("appName",appName);
					    	values.put("appName", appName);
					    	
					    	String appLink = json_data.getString("androidLink");
					    	Log.d("appLink",appLink);
					    	values.put("appLink", appLink);
					    	
					    	String appIcon = json_data.getString("appIcon");
					    	Log.d("appIcon",appIcon);
					    	values.put("appIcon", appIcon);

					    	// The icon is fetched before its row is inserted, still inside the
					    	// transaction and on the worker thread.
					    	downloadImageIcons(appIcon);

					    	
					    	db.insert("ourApps", null, values);
					   
					    }
						db.setTransactionSuccessful();
					
					
					} catch (JSONException e) {
						
						e.printStackTrace();
						return "failed_connection";
					
					} finally {
						db.endTransaction();
					}

				// A JSONException, like a null array, counts as a failed connection.
				status = "ok";
					}
				else
				{
					status = "failed_connection";
                
				}
			return status;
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
				// result is one of the two strings returned by doInBackground, so equals below
				// never meets null.
				Log.d("result", result);
				
				if(result.equals("failed_connection"))
				{
					Toast.makeText(AboutApp.this, "يوجد خطأ في الأتصال",
							Toast.LENGTH_SHORT).show();
				}
				else
				{
					// A fresh cursor over the rewritten table replaces the adapter built in
					// onCreate.
					gallery.setAdapter(new adapter_ourApp(AboutApp.this, db.rawQuery("SELECT * FROM ourApps", null)));
				}

			}
			
			/**
			 * Builds the remote URL as the icons base resource plus path, and the local file as
			 * the ourApp_path resource plus the same path. For example, "a.png" maps to the icons
			 * URL followed by a.png and to the folder followed by a.png. Paths that resolve
			 * outside the folder are refused, and the outer catch swallows any exception.
			 */
			public void downloadImageIcons(String path)
			{
				String urlFile = getString(R.string.ourApp_url_icons) + path;
				String pathFile = getString(R.string.ourApp_path);
		     try{
						File imgeFile = new File(pathFile + path);
						if (!isInsideFolder(pathFile, imgeFile))
						{
							Log.d("FILE","FILE IS OUTSIDE ICON FOLDER");
							return;
						}
						
						// download only when the icon isn't stored yet
							if (!imgeFile.exists())
							{
						URL imageUrl = new URL(urlFile);
						
						
						  //check folder exist
						  if(!new File(imgeFile.getParent()).exists())
			    		   {     
						  	// mkdirs also creates missing parent folders; its boolean result is
						  	// only printed.
						  	System.out.println("created folder " +  new File(imgeFile.getParent()).mkdirs());
			    		   }
			    		   
						try {
			    		   imgeFile.createNewFile();
						
			    		   
			    		   URLConnection ucon = imageUrl.openConnection();
			               ucon.getInputStream();
			               ucon.connect();
			               int fileLength = ucon.getContentLength();
			               InputStream input = new BufferedInputStream(ucon.getInputStream());
			               OutputStream output = new FileOutputStream(pathFile + path);

			               
			               byte data[] = new byte[1024];
			               
			               long total = 0;
			                int count;
			                while ((count = input.read(data)) != -1) {
			                    total += count;
			                    // publishing the progress....
			                    publishProgress((int)(total*100/fileLength));
			                    output.write(data, 0, count);
			                }
			                
			                output.flush();
			                output.close();
			                input.close();
						} catch (Exception e) {
							// a failed download leaves no file behind, so the next visit fetches the icon again
							imgeFile.delete();
						}
			               
							}else{
								
								Log.d("FILE","FILE IS EXISTS");
							}
						}catch (Exception e){}
			
			
			}

			/**
			 * Appending "x" makes the base pathFile itself when it ends with a separator, and its
			 * containing folder otherwise. The target must then start with that base plus a
			 * separator. With base /data/icons, a path "../a.png" that resolves to /data/a.png is
			 * refused, and a sibling /data/icons2/a.png does not match.
			 */
			private boolean isInsideFolder(String pathFile, File file) throws IOException
			{
				String base = new File(pathFile + "x").getAbsoluteFile().getParentFile().getCanonicalPath();
				String target = file.getCanonicalPath();
				return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
			}



}
	 
	 
	 
	
}
