/*
 * Stores activity URLs in the activityUrl table of the app's SQLite database, opening a fresh
 * writable connection per call through DatabaseHelper.
 */
package com.melvalix.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ActivityUrlDAOImpl implements ActivityUrlDAO {
	private DatabaseHelper mHelper = null;
	/**
	 * Reassigned by every method, so one instance should not be used from several threads at once.
	 */
	SQLiteDatabase db;
	
	public ActivityUrlDAOImpl(Context context) {
		mHelper = new DatabaseHelper(context);
	}
	@Override
	public void insertActivityUrl(String url) {
		db = mHelper.getWritableDatabase();
		db.execSQL("insert into activityUrl(url) values(?)",
				new Object[] { url });
		db.close();
	}
	@Override
	public List<String> getActivityUrl() {
		List<String> ar = new ArrayList<String>();
		db = mHelper.getWritableDatabase();
		Cursor c = db.rawQuery("select * from activityUrl ", null);
		while (c.moveToNext()) {
			ar.add(c.getString(c.getColumnIndex("url")));
		}
		c.close();
		db.close();
		return ar;
	}
	@Override
	public Boolean getOnlyOneActivityUrl(String url) {
		// Starts true and turns false once count(*) finds at least one row with this exact URL, so
		// true means the URL is not stored yet.
		Boolean isOnly = true;
		db = mHelper.getWritableDatabase();
		Cursor c = db.rawQuery("select count(*) from activityUrl where url = ?", new String[]{url});
		if (c.moveToFirst()) {
			if (c.getInt(0) > 0) {
				isOnly = false;
			}
		}
		c.close();
		return isOnly;
	}
	
}
