/*
 * Shows the full article for one news item in a WebView and lets the user share it. onCreate opens
 * the database and reads the item's title and summary from the news table by the nID extra. It
 * then records the item in newsRead, which the news list uses to grey out read items. With a
 * mobile or Wi-Fi connection it loads the article page and hides the progress bar once the page
 * finishes; without one it closes and opens news_ditails with the same ids. The share menu item
 * builds its text from the title and summary loaded in onCreate.
 */
package com.dalrarex.alfateh_club;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dalrarex.alfateh_club.util.DatabaseHelper;
import com.dalrarex.alfateh_club.util.Globals;

import java.io.IOException;

@SuppressLint("ResourceAsColor")
public class newsWeb extends Activity {

	private WebView webView;
	/**
	 * Static, so every instance shares it, and each onCreate reassigns it.
	 */
	static  SQLiteDatabase db;
	String nID,nTitle,nSummary;
	int newsid;

	@Override
	@SuppressLint("ResourceAsColor")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_web);

		try {
			db = new DatabaseHelper(this).getWritableDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		nID = getIntent().getStringExtra("nID");
		newsid = getIntent().getIntExtra("news_ID",0);
		// This extra is overwritten below by the value from the news table.
		nSummary = getIntent().getStringExtra("nSummary");

		// Expects a news row for nID; the title and summary are read from its first row.
		Cursor getDataNews = db.rawQuery("SELECT * FROM news WHERE nID = ?", new String[] { "" + nID });
		getDataNews.moveToFirst();
		
		nTitle = getDataNews.getString(getDataNews.getColumnIndex("nTitle"));
		nSummary = getDataNews.getString(getDataNews.getColumnIndex("nSummary"));
		getDataNews.close();

		// news is read: insert nID into the newsRead table
		ContentValues cv = new ContentValues();
		cv.put("nID",  nID);
		// Each opening inserts another row, and since the list adapter only checks for a non-zero
		// count, repeats change nothing on screen.
		db.insert("newsRead", null, cv);

		// Either connection type is enough to load the page.
		if (Globals.getNetworkState(getApplicationContext()) || Globals.getWiFiState(getApplicationContext())) {

			final View progressBarWEbView = findViewById(R.id.progressBarWEbView);
			progressBarWEbView.setVisibility(View.VISIBLE);

			webView = (WebView) findViewById(R.id.webView1);
			webView.loadUrl(getString(R.string.URL) + "/mobile/newsDitails.php?nID=" + nID);

			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.getSettings().setPluginsEnabled(true);
			webView.getSettings().setSupportMultipleWindows(true);
			webView.getSettings().setSupportZoom(true);
			webView.setVerticalScrollBarEnabled(true);
			webView.setHorizontalScrollBarEnabled(true);
			webView.setBackgroundColor(924197);

			// Setting a WebViewClient also keeps clicked links inside this WebView instead of
			// handing them to a browser.
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					progressBarWEbView.setVisibility(View.GONE);
				}
			});

		} else {
			Toast.makeText(getApplicationContext(), "لا يمكن فتح الخبر يتطلب الأتصال بالأنترنت", Toast.LENGTH_LONG)
					.show();
			// finish only marks this activity to close; the intent below still starts, passing on
			// the string nID and the int news_ID this activity received.
			finish();
			Intent intent2 = new Intent(getBaseContext(), news_ditails.class);
			intent2.putExtra("nID", nID);
			intent2.putExtra("news_ID",newsid);
			startActivity(intent2);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.news_menu, menu);
		return true;
	}

	/*
	 * Handle the click on the action bar and others...
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean itemRun = false;

		if (item.getItemId() == R.id.shareNews) {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

			// Without this, a null summary would be appended to the share text as the word null.
			if (nSummary == null) {
				nSummary = "";
			}

			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");

			// The text is the title, then the summary, then a link to the item's page on the site,
			// built from the URL resource and nID.
			intent.putExtra(android.content.Intent.EXTRA_TEXT, "\n "+nTitle+"\n \n "+nSummary+" \n\n للتفاصيل تابع الخبر على الرابط \n"+getString(R.string.URL)+"index.php?lang=ar&act=showNews&module=news&id="+nID);

			startActivity(Intent.createChooser(intent, "نشر الخبر"));

			itemRun = true;
		} else {
			// Items other than share are left to the Activity default, and its result is returned.
			itemRun = super.onOptionsItemSelected(item);
		}

		return itemRun;
	}
}
