/*
 * Stores tags in the tagInfo table, opening a writable connection per call; it offers insert, list
 * and an existence check by exact text.
 */
package com.melvalix.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class TagDAOImpl implements TagDAO {
	private DatabaseHelper mHelper = null;
	SQLiteDatabase db;
	
	public TagDAOImpl(Context context) {
		mHelper = new DatabaseHelper(context);
		
	}

	@Override
	public void insertTag(String tag) {
		db = mHelper.getWritableDatabase();
		db.execSQL("insert into tagInfo(tag) values(?)",
				new Object[] { tag });
		db.close();
	}

	@Override
	public List<String> getTag() {
		List<String> ar = new ArrayList<String>();
		db = mHelper.getWritableDatabase();
		Cursor c = db.rawQuery("select * from tagInfo ", null);
		while (c.moveToNext()) {
			// Each row's tag column is added in the order the query yields it.
			ar.add(c.getString(c.getColumnIndex("tag")));
		}
		c.close();
		db.close();
		return ar;
	}

	@Override
	public Boolean getOnlyOneTag(String tag) {
		Boolean isOnly = true;
		db = mHelper.getWritableDatabase();
		// Exact, case-sensitive equality on tag; the method returns true only when count(*) is
		// zero.
		Cursor c = db.rawQuery("select count(*) from tagInfo where tag = ?", new String[]{tag});
		if (c.moveToFirst()) {
			if (c.getInt(0) > 0) {
				isOnly = false;
			}
		}
		c.close();
		return isOnly;
	}
}
