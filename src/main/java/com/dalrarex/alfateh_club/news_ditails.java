/*
 * Fills a news page from the local news row whose nID arrives in the intent, then starts the
 * comment fetch with a progress dialog, passing it the title and the nID. The database and base
 * context are kept in statics that each onCreate overwrites, so getdb and getbaseContext return
 * whatever the latest page opened, or null before any page has opened. refreshList reads the
 * comments table again on each call, so it can run after every fetch.
 */
package com.dalrarex.alfateh_club;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.dalrarex.alfateh_club.adapter.AsyncTask_getComments;
import com.dalrarex.alfateh_club.util.DatabaseHelper;

import java.io.IOException;

/**
 * Shows a stored news item and its comments. newsWeb opens it when there is no connection;
 * AsyncTask_getComments refreshes the comments and calls refreshList when it is done.
 */
public class news_ditails extends Activity {

	static SQLiteDatabase db;
	static Context baseContext;
	String nID, nTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_ditails);

		try {
			db = new DatabaseHelper(this).getWritableDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		baseContext = getBaseContext();

		nID = getIntent().getStringExtra("nID");
		Cursor getDataNews = db.rawQuery("SELECT * FROM news WHERE nID = ?", new String[] { "" + nID });
		// A new cursor sits before its first row, so the getString calls below would throw without
		// this move.
		getDataNews.moveToFirst();
		nTitle = getDataNews.getString(getDataNews.getColumnIndex("nTitle"));
		((TextView) findViewById(R.id.textViewTitle)).setText(nTitle);
		((TextView) findViewById(R.id.textViewDate)).setText(getDataNews.getString(getDataNews.getColumnIndex("nDate")));
		((TextView) findViewById(R.id.textViewDetails)).setText(getDataNews.getString(getDataNews.getColumnIndex("nSummary")));
		// Closed once its columns are read; nTitle keeps the title for the fetch started below.
		getDataNews.close();

		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("يرجى الأنتظار");
		new AsyncTask_getComments(this, progressDialog).execute(nTitle, nID);
	}

	public static SQLiteDatabase getdb() {
		return db;
	}

	public static Context getbaseContext() {
		return baseContext;
	}

	/**
	 * Shows this item's stored comments, newest first, each with the commenter's picture saved
	 * under imagePath when there is one.
	 */
	public void refreshList() {
		Cursor comments = db.rawQuery("SELECT * FROM comments WHERE nID = ? ORDER BY _id DESC", new String[] { nID });
		// Read once and captured as final so the anonymous adapter below can use it.
		final String imagePath = getString(R.string.imagePath);
		ListView listview = (ListView) findViewById(R.id.listview_);
		// SimpleCursorAdapter needs an _id column, which the query's ordering also uses. The
		// commDeviceId column is mapped to an ImageView, so its value goes to setViewImage rather
		// than into a text view.
		listview.setAdapter(new SimpleCursorAdapter(this, R.layout.comment_row, comments,
				new String[] { "commenterName", "commentText", "commTime", "commDeviceId" },
				new int[] { R.id.text_comm_name, R.id.text_comm_text, R.id.textViewTime, R.id.icon }) {
			@Override
			public void setViewImage(ImageView v, String commDeviceId) {
				// For commDeviceId dev1 this decodes imagePath followed by dev1.jpg. decodeFile
				// returns null when no readable file is there, which leaves the icon without a
				// bitmap.
				v.setImageBitmap(BitmapFactory.decodeFile(imagePath + commDeviceId + ".jpg"));
			}
		});
	}
}
