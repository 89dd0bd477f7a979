/*
 * Binds each league table row from a cursor. Nine text columns are copied as strings into the
 * row's text views. The team logo named by team_logo is loaded from the imagePath folder at a
 * sample size picked from its bounds, and the row background is chosen by team name. newView only
 * logs the name and inflates teamtable_list_item. All filling happens in bindView, which
 * CursorAdapter calls for new and reused rows alike, so every field must be set there on each
 * call.
 */
package com.dalrarex.alfateh_club.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalrarex.alfateh_club.Main;
import com.dalrarex.alfateh_club.R;

@SuppressLint("ResourceAsColor")
public class adapter_teamTable_list extends CursorAdapter implements ListAdapter{
	SQLiteDatabase db = Main.db;
	private Context context;
	private final LayoutInflater mInflater;

	public adapter_teamTable_list(Context context, Cursor teamTableCursor) {			
		super(context, teamTableCursor,true);
		mInflater = LayoutInflater.from(context);
		this.context = context;

	}	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {					
		
		TextView text_teamName = (TextView) view.findViewById(R.id.text_teamName);
		// Each column is read with getString, so numeric values show as the text SQLite converts
		// them to.
		text_teamName.setText(cursor.getString(cursor.getColumnIndex("team_name")));
		
		TextView teamPlayed = (TextView) view.findViewById(R.id.teamPlayed);
		teamPlayed.setText(cursor.getString(cursor.getColumnIndex("played")));
		
		TextView teamPoints = (TextView) view.findViewById(R.id.teamPoints);
		teamPoints.setText(cursor.getString(cursor.getColumnIndex("points")));
		
		TextView teamFor = (TextView) view.findViewById(R.id.teamFor);
		teamFor.setText(cursor.getString(cursor.getColumnIndex("for")));
		
		TextView teamAgainst = (TextView) view.findViewById(R.id.teamAgainst);
		teamAgainst.setText(cursor.getString(cursor.getColumnIndex("against")));
		
		TextView teamWon = (TextView) view.findViewById(R.id.teamWon);
		teamWon.setText(cursor.getString(cursor.getColumnIndex("won")));
		
		TextView teamLost = (TextView) view.findViewById(R.id.teamLost);
		teamLost.setText(cursor.getString(cursor.getColumnIndex("lost")));
		
		TextView teamDrawn = (TextView) view.findViewById(R.id.teamDrawn);
		teamDrawn.setText(cursor.getString(cursor.getColumnIndex("drawn")));

		TextView textOrderTeam = (TextView) view.findViewById(R.id.textOrderTeam);
		textOrderTeam.setText(cursor.getString(cursor.getColumnIndex("orderTeam")));
		


	     final String imageName = cursor.getString(cursor.getColumnIndex("team_logo"));
	     final ImageView imageLogo = (ImageView) view.findViewById(R.id.nImgPath);
	     imageLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
	     String filePath = context.getString(R.string.imagePath) + imageName;

	     
			BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
			// This bounds-only pass fills outWidth and outHeight without allocating the image.
			bmpFactoryOptions.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(filePath, bmpFactoryOptions);
		    
			int width_tmp = bmpFactoryOptions.outWidth;
			int height_tmp = bmpFactoryOptions.outHeight;
			int scale = 1;
			// The shorter side divided by 50, rounded, gives the sample size. A 200x120 logo gives
			// round(120/50) = 2, and a 60x40 logo gives round(0.8) = 1 because its width passes
			// 50.
			if (width_tmp > 50 || height_tmp > 50) {
			if (width_tmp > height_tmp)
			scale = Math.round((float) height_tmp / 50);
			else
			scale = Math.round((float) width_tmp / 50);
			}
			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			// The decoded bitmap replaces any logo left on a reused row, and a file that cannot be
			// decoded gives null.
			Bitmap bLogo = BitmapFactory.decodeFile(filePath, o2);
			imageLogo.setImageBitmap(bLogo);
	
			LinearLayout layoutRowTeamTable = (LinearLayout) view.findViewById(R.id.layoutRowTeamTable);
			String teamNameCheack = cursor.getString(cursor.getColumnIndex("team_name"));
			Log.d("teamNameCheack" ,teamNameCheack);
			// Rows for either of the two Arabic names are highlighted in a light yellow, and the
			// comparison ignores case.
			if(teamNameCheack.equalsIgnoreCase("الفتح")|| teamNameCheack.equalsIgnoreCase("نادي الفتح"))
			{
				layoutRowTeamTable.setBackgroundColor(Color.rgb(245, 238, 188));
			}
			else
			{
				// White is set explicitly because row views are reused, and a reused highlighted
				// row would otherwise keep the yellow.
				layoutRowTeamTable.setBackgroundColor(Color.WHITE);

			}

	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		String teamName = cursor.getString(cursor.getColumnIndex("team_name"));
		Log.d("teamName",teamName);
		
		// Inflated without attaching to the parent, because the list attaches the returned view
		// itself.
		View v = mInflater.inflate(R.layout.teamtable_list_item, parent, false);

		return v;	
	}
}
