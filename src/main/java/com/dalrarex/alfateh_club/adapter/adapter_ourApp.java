/*
 * Fills a grid row for each app in a cursor. bindView shows a placeholder icon, then loads the
 * icon file named by the row's appIcon column from the folder in the ourApp_path string, and
 * stores the row's _id in a hidden text view. The icon is decoded in two passes: the first reads
 * only its size, and the second decodes it at a sample size picked from that size. newView runs
 * the same two-pass decode into the shared bitmap field and inflates about_app_list_item.
 * getPreview does the same decode with a 150-pixel target and returns null for unreadable files.
 */
package com.dalrarex.alfateh_club.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrarex.alfateh_club.R;

import java.io.File;

public class adapter_ourApp extends CursorAdapter {
	private Context context;
	private final int nImages;

	private final LayoutInflater mInflater;
	Cursor cursorGetOurApp;
	Bitmap bitmap;
	private Typeface font;

	public adapter_ourApp(Context context, Cursor cursorGetOurApp) {			
		super(context, cursorGetOurApp,true);		
		mInflater = LayoutInflater.from(context);		
		this.context = context;
		this.cursorGetOurApp = cursorGetOurApp;
		
			
		// The count is read once here, so getCount keeps returning it even if the cursor later
		// changes or is requeried.
		nImages = cursorGetOurApp.getCount();	  
	}
		
	/**
	 * Overrides the CursorAdapter count with the size captured in the constructor.
	 */
	public int getCount() {
		return nImages;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {						
		ImageView ourAppImgPath = (ImageView) view.findViewById(R.id.grid_item_image);
		// The placeholder is shown first, and the decoded bitmap set below replaces it.
		ourAppImgPath.setImageResource(R.drawable.ic_launcher);
		
	    Log.d("test1","test1");

		
	    BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
	    // With inJustDecodeBounds the decoder returns no bitmap and only fills outWidth and
	    // outHeight, so the size is known without loading the pixels.
	    bmpFactoryOptions.inJustDecodeBounds = true;
	    Log.d("test","before");

	    // The path is the ourApp_path string plus the appIcon column, read from the cursor kept by
	    // the constructor rather than from the cursor argument.
	    BitmapFactory.decodeFile(context.getString(R.string.ourApp_path) + cursorGetOurApp.getString(cursorGetOurApp.getColumnIndex("appIcon")),bmpFactoryOptions);
	    Log.d("test","after");

	    
		int width_tmp = bmpFactoryOptions.outWidth;
		int height_tmp = bmpFactoryOptions.outHeight;
		int scale = 1;
		// The sample size is the shorter side divided by 100, rounded. A 400x300 icon gives
		// round(300/100) = 3, an 80x60 icon keeps 1, and a 120x20 icon gives round(0.2) = 0, which
		// the decoder treats as 1.
		if (width_tmp > 100 || height_tmp > 100) {
		if (width_tmp > height_tmp)
		scale = Math.round((float) height_tmp / 100);
		else
		scale = Math.round((float) width_tmp / 100);
		}
		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		// The second pass decodes the pixels at the chosen sample size, and a file that cannot be
		// decoded gives null.
		bitmap = BitmapFactory.decodeFile(context.getString(R.string.ourApp_path) + cursorGetOurApp.getString(cursorGetOurApp.getColumnIndex("appIcon")),o2);
		
		ourAppImgPath.setImageBitmap(bitmap);
		Log.d("test","test");
			      
		TextView textViewImageId = (TextView) view.findViewById(R.id.textViewImageId);
		// The _id is kept in a gone text view so that code holding the row view can read the row's
		// id from it.
		textViewImageId.setText(cursorGetOurApp.getString(cursorGetOurApp.getColumnIndex("_id")));
		textViewImageId.setVisibility(View.GONE);

	}
 
	
	@Override
	public View newView (Context context, Cursor cursor, ViewGroup parent) {		
		Log.d("test","before");
				
	    BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
	    bmpFactoryOptions.inJustDecodeBounds = true;
	    Log.d("test","before");
	    Log.d("test",context.getString(R.string.ourApp_path) + cursorGetOurApp.getString(cursorGetOurApp.getColumnIndex("appIcon")));

	    BitmapFactory.decodeFile(context.getString(R.string.ourApp_path) + cursor.getString(cursor.getColumnIndex("appIcon")),bmpFactoryOptions);
	    Log.d("test view path",context.getString(R.string.ourApp_path) + cursor.getString(cursor.getColumnIndex("appIcon")));

		int width_tmp = bmpFactoryOptions.outWidth;
		int height_tmp = bmpFactoryOptions.outHeight;
		int scale = 1;
		if (width_tmp > 100 || height_tmp > 100) {
		if (width_tmp > height_tmp)
		scale = Math.round((float) height_tmp / 100);
		else
		scale = Math.round((float) width_tmp / 100);
		}
		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		// Decodes the icon into the shared bitmap field, while the image of the returned view is
		// set later by bindView.
		bitmap = BitmapFactory.decodeFile(context.getString(R.string.ourApp_path) + cursor.getString(cursor.getColumnIndex("appIcon")),o2);

		
		Log.d("test","after");
		Log.d("bitmap",""+ bitmap);

		// Inflated with the parent for its layout params but not attached, because the list
		// attaches the returned view itself.
		View v = mInflater.inflate(R.layout.about_app_list_item,parent,false);		
		return v;
	}

	public Bitmap getPreview(String path) {         
		 File image = new File(path);          
		 BitmapFactory.Options bounds = new BitmapFactory.Options();         
		 bounds.inJustDecodeBounds = true;         
		 BitmapFactory.decodeFile(image.getPath(), bounds);         
		 Bitmap bm =null;
		 // A file that cannot be decoded leaves outWidth and outHeight at -1, and in that case
		 // null is returned.
		 if ((bounds.outWidth == -1) || (bounds.outHeight == -1)){           
			 bm=null;         
		 }else{                
			 BitmapFactory.Options opts = new BitmapFactory.Options();         
			 int width_tmp = bounds.outWidth;
			 int height_tmp = bounds.outHeight;
			 int scale = 1;
			 // The same rule as bindView but with a 150 target: a 600x450 image gives
			 // round(450/150) = 3.
			 if (width_tmp > 150 || height_tmp > 150) {
				if (width_tmp > height_tmp)
				scale = Math.round((float) height_tmp / 150);
				else
				scale = Math.round((float) width_tmp / 150);
			 }
			 opts.inSampleSize = scale;
			 bm = BitmapFactory.decodeFile(image.getPath(), opts);         
		 }         
		 return bm; 
	}


}
