/*
 * Keeps search history in two tables, searchTagInfo and searchUserInfo, opening a writable
 * connection per call. The tables have no unique constraint, so callers check getOnlyOneTag or
 * getOnlyOneUser before inserting to avoid duplicate rows.
 */
package com.melvalix.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvalix.model.FriendsListModel;

import java.util.ArrayList;
import java.util.List;

public class SearchDAOImpl implements SearchDAO {
	private DatabaseHelper mHelper = null;
	SQLiteDatabase db;
	
	public SearchDAOImpl(Context context) {
		mHelper = new DatabaseHelper(context);
	}
	@Override
	public void insertTag(String tag) {
		db = mHelper.getWritableDatabase();
		db.execSQL("insert into searchTagInfo(tagName) values(?)",
				new Object[] { tag });
		db.close();
	}
	@Override
	public void insertUser(FriendsListModel fuserListModel) {
		db = mHelper.getWritableDatabase();
		db.execSQL("insert into searchUserInfo(userName,accountId) values(?,?)",
				new Object[] { fuserListModel.getNickname(),fuserListModel.getAccountId() });
		db.close();
	}
	@Override
	public void deleteTag() {
		db = mHelper.getWritableDatabase();
		// No where clause, so this clears the whole tag history, not one entry.
		db.execSQL("delete from searchTagInfo");
		db.close();
	}
	@Override
	public void deleteUser() {
		db = mHelper.getWritableDatabase();
		db.execSQL("delete from searchUserInfo");
		db.close();
	}
	@Override
	public List getTag() {
		// Raw list; each element is a tagName String, in the order the query returns the rows.
		List ar = new ArrayList();
		db = mHelper.getWritableDatabase();
		Cursor c = db.rawQuery("select * from searchTagInfo ", null);
		while (c.moveToNext()) {
			ar.add(c.getString(c.getColumnIndex("tagName")));
		}
		c.close();
		db.close();
		return ar;
	}
	@Override
	public List getUser() {
		List ar = new ArrayList();
		db = mHelper.getWritableDatabase();
		Cursor c = db.rawQuery("select * from searchUserInfo", null);
		while (c.moveToNext()) {
			// Only nickname and account id are restored; other fields of the model keep their
			// defaults.
			FriendsListModel friendsListModel = new FriendsListModel();
			friendsListModel.setNickname(c.getString(c.getColumnIndex("userName")));
			friendsListModel.setAccountId(c.getString(c.getColumnIndex("accountId")));
			ar.add(friendsListModel);
		}
		c.close();
		db.close();
		return ar;
	}
	@Override
	public Boolean getOnlyOneTag(String tagName) {
		// true means no row has this tag name yet; any count above zero flips it to false.
		Boolean isOnly = true;
		db = mHelper.getWritableDatabase();
		Cursor c = db.rawQuery("select count(*) from searchTagInfo where tagName = ?", new String[]{tagName});
		if (c.moveToFirst()) {
			if (c.getInt(0) > 0) {
				isOnly = false;
			}
		}
		c.close();
		return isOnly;
	}
	@Override
	public Boolean getOnlyOneUser(String userName) {
		Boolean isOnly = true;
		db = mHelper.getWritableDatabase();
		// Matches on userName only, so two users sharing a nickname count as one for this check.
		Cursor c = db.rawQuery("select count(*) from searchUserInfo where userName = ?", new String[]{userName});
		if (c.moveToFirst()) {
			if (c.getInt(0) > 0) {
				isOnly = false;
			}
		}
		c.close();
		return isOnly;
	}

}
