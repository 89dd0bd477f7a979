/*
 * Fetches the comments of one news item from the server on a background thread, replaces that
 * item's rows in the local comments table with them, and downloads any missing comment images into
 * the image folder. The task takes the title and the news id as its two string parameters.
 * onPreExecute shows the supplied dialog, and doInBackground does all the network, parsing,
 * database and file work. onPostExecute then asks the owning activity to reload its list and
 * dismisses the dialog. The database and context are read from static holders when the task is
 * built, and isInImageFolder and exists gate each image download.
 */
package com.dalrarex.alfateh_club.adapter;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.dalrarex.alfateh_club.R;
import com.dalrarex.alfateh_club.news_ditails;
import com.dalrarex.alfateh_club.util.Globals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTask_getComments extends AsyncTask<String, Void, Integer> {

	private ProgressDialog progressDialog;
	private int id = -1;
	private news_ditails activity;
	/**
	 * Taken from news_ditails when the task object is created, so this task does not see a
	 * database swapped in later.
	 */
	public SQLiteDatabase db = news_ditails.getdb();
	private Context context = Globals.getContext();

	
	public AsyncTask_getComments(news_ditails activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	protected void onPreExecute() {
		progressDialog.show();
	}

	@Override
	protected Integer doInBackground(String... params) {
		Log.d("in function", "getComments()");

		String result = null;
		InputStream is = null;
		int isComplate = 0;
		// params[0] is only logged, and params[1] must be present or indexing throws before any
		// request is made.
		Log.d("nTittle", params[0]);
		String nid = params[1];
		Log.d("nID", nid);
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// http post
		try {

			HttpClient httpclient = new DefaultHttpClient();
			// The news id travels both in the query string and, below, as a form field in the POST
			// body.
			HttpPost httppost = new HttpPost(context.getString(R.string.URL) + "mobile/getComments.php" + "?nID=" + nid);
			nameValuePairs.add(new BasicNameValuePair("nID", nid));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection" + e.toString());
		}
		// convert response to string
		try {
			// If the connection step failed, is is still null, so building the reader throws and
			// the catch logs it. result then stays null, and the database is left untouched.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder();
			sb.append(reader.readLine() + "\n");
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
				Log.d("msg", line);
			}
			is.close();
			result = sb.toString();
			Log.d("result", result);
		} catch (Exception e) {
			Log.e("log_tag", "Error converting result " + e.toString());
		}

		if (result != null) {
			// Declare to insert comments into database
			ContentValues cv = new ContentValues();
			try {

				JSONArray jArray = new JSONArray(result);
				// Clear list of comments for this news, once the answer has parsed
				db.delete("comments", "nID = ?", new String[] { nid });

				for (int i = 0; i < jArray.length(); i++) {
					JSONObject json_data = jArray.getJSONObject(i);
					// getString throws JSONException when a key is missing. Rows inserted before
					// that point stay, the remaining ones are skipped, and the method returns 0.
					String commID = json_data.getString("commID");
					Log.d("commID", commID);
					cv.put("_id", commID);

					String commenterName = json_data.getString("commenterName");
					Log.d("commenterName", commenterName);
					cv.put("commenterName", commenterName);

					String commentText = json_data.getString("commenterText");
					Log.d("commentText", commentText);
					cv.put("commentText", commentText);

					String commTime = json_data.getString("timestamp");
					Log.d("commTime", commTime);
					cv.put("commTime", commTime);

					// The server's commenterIP field is stored as the device id and also names the
					// comment's image file, both on the server and on disk.
					String commDeviceId = json_data.getString("commenterIP");
					Log.d("commDeviceId", commDeviceId);
					cv.put("commDeviceId", commDeviceId);

					cv.put("nID", nid);

					db.insert("comments", null, cv);
					
					// if a device id is given, download the comment image
					if (!commDeviceId.equalsIgnoreCase("")) {
						Log.d("msg", "path not null" + commDeviceId);
						String httpImage = context.getString(R.string.URL) + "upload/fromAndroid/" + commDeviceId + ".jpg";

						// try to download the image from the server
						String imgeName = commDeviceId;
						String path_image = context.getString(R.string.imagePath);
						// The name must resolve to a file directly inside the image folder, and
						// the server must answer a HEAD request with 200; otherwise no download is
						// tried.
						if (isInImageFolder(path_image, imgeName) && exists(httpImage)) {
							URL url = new URL(httpImage);

							// Used only to find and create the parent directory; the image itself
							// is written to the .jpg path below.
							File file = new File(path_image + imgeName);

							if (!new File(file.getParent()).exists()) {
								System.out.println("Path is created " + new File(file.getParent()).mkdirs());
							}
							File file_check = new File(path_image + imgeName + ".jpg");

							// An image already on disk is kept and not fetched again, so a changed
							// server image is not picked up.
							if (!file_check.exists()) {
								Log.d("msg", "download image comment of device : " + commDeviceId);
								try {
								file_check.createNewFile();
								InputStream is2 = url.openConnection().getInputStream();
								FileOutputStream fos = new FileOutputStream(file_check);
								// Copies in 1 MiB (1,048,576-byte) chunks, writing only the
								// byteRead bytes that each read returned.
								int size = 1024 * 1024;
								byte[] buf = new byte[size];
								int byteRead;
								while (((byteRead = is2.read(buf)) != -1)) {
									fos.write(buf, 0, byteRead);
								}
								fos.close();
								is2.close();
								} catch (IOException e3) {
									// a failed download leaves no file behind, and the loop goes on to the next comment
									file_check.delete();
								}
							}

						}

					}

				}

				db.rawQuery("SELECT * FROM comments WHERE nID = ? ORDER BY _id DESC", new String[] { nid }).close();

				isComplate = 1;

			} catch (JSONException e) {
				// a Toast can only be shown from the main thread
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(news_ditails.getbaseContext(), "حدث خطأ أثناء التحميل", Toast.LENGTH_LONG).show();
					}
				});
			} catch (ParseException e1) {
				e1.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}

		return isComplate;
	}

	@Override
	protected void onPostExecute(Integer isComplate) {

		// Runs on the main thread after doInBackground whatever isComplate is, so the list reloads
		// from whatever the table now holds.
		activity.refreshList();
		progressDialog.dismiss();
	}

	/**
	 * Resolves both paths to canonical form and compares their parent directories. With folder
	 * "/img/" and name "x", both parents are "/img" and the check passes. With name "../x", the
	 * target's parent is "/" and it fails. An IOException while resolving counts as outside.
	 */
	private static boolean isInImageFolder(String folder, String name) {
		try {
			File target = new File(folder + name + ".jpg").getCanonicalFile().getParentFile();
			File base = new File(folder + "a").getCanonicalFile().getParentFile();
			return target != null && target.equals(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Sends a HEAD request and reports true only for status 200; redirects, other codes and any
	 * exception all give false.
	 */
	public static boolean exists(String URLName) {

		boolean res = false;

		try {

			// This is a static HttpURLConnection setting, so it also applies to later connections
			// opened anywhere in the process.
			HttpURLConnection.setFollowRedirects(false);

			HttpURLConnection con = (HttpURLConnection) new URL(URLName).openConnection();

			con.setRequestMethod("HEAD");

			res = (con.getResponseCode() == HttpURLConnection.HTTP_OK);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return res;

	}
}
