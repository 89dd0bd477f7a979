package com.dalrarex.alfateh_club.util;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class JSONParser {

	/**
	 * Posts the pairs to url and returns the answer parsed as a JSONArray, or null when the
	 * connection or the parse fails.
	 */
	public JSONArray getJSONFromUrl(String url, List<NameValuePair> nameValuePairs) {
		try {
			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = new DefaultHttpClient().execute(httppost);
			return new JSONArray(EntityUtils.toString(response.getEntity(), "UTF-8"));
		} catch (IOException e) {
			Log.e("JSONParser", "Error in http connection " + e.toString());
		} catch (JSONException e) {
			Log.e("JSONParser", "Error parsing data " + e.toString());
		}
		return null;
	}
}
