/*
 * Adapts a cursor of league rows to list items, inflating one league_list_item per row and showing
 * the row's league column in it.
 */
package com.dalrarex.alfateh_club.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dalrarex.alfateh_club.R;

public class LeagueListAdapter extends CursorAdapter {

	final private LayoutInflater leagueLayoutInflater;
	private Context context;

	public LeagueListAdapter(final Context context, final Cursor c) {
		// The true flag asks CursorAdapter to requery automatically when the cursor's data
		// changes.
		super(context, c, true);
		leagueLayoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.CursorAdapter#bindView(android.view.View,
	 * android.content.Context, android.database.Cursor)
	 */
	@Override
	public void bindView(View view, Context context, final Cursor cursor) {
		// In league_list_item the row's text view carries the readerName id, and the cursor must
		// hold a league column.
		TextView leagueName = (TextView) view.findViewById(R.id.readerName);
		leagueName.setText(cursor.getString(cursor.getColumnIndex("league")));
		// The size is in scale-independent pixels, the unit setTextSize(float) uses.
		leagueName.setTextSize(15);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.CursorAdapter#newView(android.content.Context,
	 * android.database.Cursor, android.view.ViewGroup)
	 */
	@Override
	public View newView(final Context context, final Cursor cursor,
			final ViewGroup parent) {

		View view = leagueLayoutInflater.inflate(R.layout.league_list_item,
				parent, false);

		return view;
	}
}
