/*
 * Builds the database from assets/schema.sql: the constructor reads the whole file, and onCreate
 * runs it one statement at a time when the database is first opened.
 */
package com.dalrarex.alfateh_club.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Opens the app's database. Its first open creates the tables from assets/schema.sql, whose
 * statements end with ";".
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "alfateh_club.db";
	private final String schema;

	public DatabaseHelper(Context context) throws IOException {
		super(context, DATABASE_NAME, null, 1);
		InputStream is = context.getAssets().open("schema.sql");
		try {
			// The \A delimiter matches only at the start of input, so next returns the whole file
			// as one token.
			schema = new Scanner(is, "UTF-8").useDelimiter("\\A").next();
		} finally {
			is.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String statement : schema.split(";")) {
			// A file ending in ";" and a newline leaves a whitespace-only piece, and trimming
			// keeps it away from execSQL.
			if (statement.trim().length() != 0) {
				db.execSQL(statement);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
