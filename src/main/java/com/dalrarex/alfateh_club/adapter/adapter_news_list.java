/*
 * Binds news rows from a cursor to news_list_item views. Each row shows the date, the title, a
 * summary cut to 45 characters and an image loaded from the row's URL. After binding the text, the
 * adapter looks up the row's nID in the newsRead table of the shared Main database. Items with an
 * entry are greyed out, and unread ones are shown black on white. newsWeb adds those entries when
 * an item is opened.
 */
package com.dalrarex.alfateh_club.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalrarex.alfateh_club.Main;
import com.dalrarex.alfateh_club.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

public class adapter_news_list extends CursorAdapter implements ListAdapter {
	private final LayoutInflater mInflater;
	private Context context;
	/**
	 * Read from Main when the adapter is created; one newsRead query runs on it for every bound
	 * row.
	 */
	SQLiteDatabase db = Main.db;

	public adapter_news_list(final Context context, final Cursor c) {
		super(context, c, true);
		mInflater = LayoutInflater.from(context);
        this.context = context;
	}
	@SuppressLint("NewApi")
	@Override
	public void bindView(View view, Context context, final Cursor cursor) {
		
		TextView nDate = (TextView) view.findViewById(R.id.nDate);
		nDate.setText(cursor.getString(cursor.getColumnIndex("nDate")));
		TextView nTitle = (TextView) view.findViewById(R.id.nTitle);
		nTitle.setText(cursor.getString(cursor.getColumnIndex("nTitle")));
		
		TextView nSummary = (TextView) view.findViewById(R.id.nSummary);
		
		// A summary over 45 characters is cut and marked: a 60-character summary shows its first
		// 45 characters plus "...", 48 in all, while one of exactly 45 is shown unchanged.
		if (cursor.getString(cursor.getColumnIndex("nSummary")).length() > 45) {
			nSummary.setText(cursor.getString(cursor.getColumnIndex("nSummary")).substring(0, 45) + "...");
		} else {
			nSummary.setText(cursor.getString(cursor.getColumnIndex("nSummary")));
		}
		
		// get string represents the image path from database
		String nImgPath = cursor.getString(cursor.getColumnIndex("nImgPath"));

		ImageView imgeNews = (ImageView) view.findViewById(R.id.nImgPath);
		
		// The helper fetches the image asynchronously and shows the loading drawable until it
		// arrives.
		UrlImageViewHelper.setUrlDrawable(imgeNews, nImgPath, R.drawable.loading);
	
		// check whether the news was already read
		int nID = cursor.getInt(cursor.getColumnIndex("nID"));

		// Any number of matching rows counts as read, so an item opened several times still simply
		// shows as read.
		Cursor isRead = db.rawQuery("SELECT * FROM newsRead WHERE nID = " + nID, null);
		isRead.moveToFirst();

		// These finds return the same three text views bound above; here they are only
		// re-coloured.
		View newsLayoutItem = view.findViewById(R.id.linearLayoutNews);
		TextView txtDateNews = (TextView) view.findViewById(R.id.nDate);
		TextView txtTitleNews = (TextView) view.findViewById(R.id.nTitle);
		TextView txtSumeryNews = (TextView) view.findViewById(R.id.nSummary);
		
		if (isRead.getCount() != 0) {
			newsLayoutItem.setBackgroundColor(Color.parseColor("#eeeeee"));
			txtDateNews.setTextColor(Color.GRAY);
			txtTitleNews.setTextColor(Color.GRAY);
			txtSumeryNews.setTextColor(Color.GRAY);
		} else {
			newsLayoutItem.setBackgroundColor(Color.WHITE);
			txtTitleNews.setTextColor(Color.BLACK);
			// a row view recycled from a read item loses its grey
			txtDateNews.setTextColor(Color.BLACK);
			txtSumeryNews.setTextColor(Color.BLACK);
		}
		isRead.close();

	}

	@Override
	public View newView(final Context context, final Cursor cursor,final ViewGroup parent) {
		View view = mInflater.inflate(R.layout.news_list_item, null);
		
		return view;
	}
}
