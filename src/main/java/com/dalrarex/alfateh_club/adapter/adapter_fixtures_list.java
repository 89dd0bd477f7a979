/*
 * Binds fixture rows from a cursor to one of two list layouts, chosen by the row's fatehLand flag.
 * Date, time, the first team name and both scores come straight from the cursor. The second team's
 * name and logo come from a per-row lookup in the teams table of the shared Main database. The
 * logo bitmap is decoded from a file in the image folder named by that team's team_logo value.
 * getItemViewType and newView apply the same fatehLand test, so a recycled view matches its row's
 * layout.
 */
package com.dalrarex.alfateh_club.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalrarex.alfateh_club.Main;
import com.dalrarex.alfateh_club.R;

public class adapter_fixtures_list extends CursorAdapter implements ListAdapter {
	private final LayoutInflater mInflater;
	private Context context;
	/**
	 * Read from Main when the adapter is created, so that database must already be open.
	 */
	SQLiteDatabase db = Main.db;

	public adapter_fixtures_list(final Context context, final Cursor c) {
		super(context, c, true);
		mInflater = LayoutInflater.from(context);
        this.context = context;
	}
	@SuppressLint("NewApi")
	@Override
	public void bindView(View view, Context context, final Cursor cursor) {
		
		
		
		TextView matchDate = (TextView) view.findViewById(R.id.matchDate);
		matchDate.setText(cursor.getString(cursor.getColumnIndex("matchDate")));
		
		TextView matchTime = (TextView) view.findViewById(R.id.matchTime);
		matchTime.setText(cursor.getString(cursor.getColumnIndex("matchTime")));
		TextView teamName1 = (TextView) view.findViewById(R.id.teamName1);
		teamName1.setText(cursor.getString(cursor.getColumnIndex("teamName1")));
		
		// teamName2 holds a teamID, not a name, and the teams query expects a matching row from
		// which to read team_name and team_logo.
		String teamName2_id = cursor.getString(cursor.getColumnIndex("teamName2"));
		Cursor cur = db.rawQuery("SELECT * FROM teams WHERE teamID = "+teamName2_id, null);
		cur.moveToFirst();

		TextView teamName2 = (TextView) view.findViewById(R.id.teamName2);
		teamName2.setText(cur.getString(cur.getColumnIndex("team_name")));
		TextView teamGoals1 = (TextView) view.findViewById(R.id.teamGoals1);
		teamGoals1.setText(cursor.getString(cursor.getColumnIndex("goalsTeam1")));
		TextView teamGoals2 = (TextView) view.findViewById(R.id.teamGoals2);
		teamGoals2.setText(cursor.getString(cursor.getColumnIndex("goalsTeam2")));
		
		String imageName = cur.getString(cur.getColumnIndex("team_logo"));
		cur.close();

		ImageView imageLogo = (ImageView) view.findViewById(R.id.ImageView01);
		// decodeFile returns null when the file is missing or cannot be decoded, and a null bitmap
		// clears the ImageView.
		String filePath = context.getString(R.string.imagePath)+imageName;
		Bitmap bLogo = BitmapFactory.decodeFile(filePath);
		imageLogo.setImageBitmap(bLogo);
	
	}

	// home and away rows have their own layouts, so the list recycles a row view only into a row of
	// the same kind
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		Cursor cursor = (Cursor) getItem(position);
		// fatehLand 1 maps to type 0 and any other value to type 1. This stays within the two
		// types counted above and matches newView's layout choice.
		return cursor.getInt(cursor.getColumnIndex("fatehLand")) == 1 ? 0 : 1;
	}

	@Override
	public View newView(final Context context, final Cursor cursor,final ViewGroup parent) {
		View view = null;
		// Must agree with getItemViewType; changing one test without the other would give a row a
		// recycled view of the wrong layout.
		int fatehLand = cursor.getInt(cursor.getColumnIndex("fatehLand"));
		Log.d("fatehLand", ""+fatehLand);
		if(fatehLand == 1){
		view = mInflater.inflate(R.layout.fixtures_list_item, parent, false);
		
		}else{
			view = mInflater.inflate(R.layout.fixtures_list_item_out_land, parent, false);
		}
		
		return view;
	}
}
