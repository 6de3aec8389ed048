/*
 * Defines and opens the app's local SQLite database, creating five tables for user info, search
 * tags, searched users, tags and activity URLs. The data-access classes each build their own
 * helper and call getWritableDatabase, which runs onCreate on first use or onUpgrade when the
 * stored version is lower than this one.
 */
package com.melvalix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes every existing install run onUpgrade on next open, which discards
	 * all stored rows.
	 */
	private static final int version = 2;
	private static final String DB_NAME = "kizz.db";
	private static final String USERINFO_CREATE = "create table userInfo"
			+ "(_id integer primary key autoincrement," + "avatar text,"
			+ "isNew bool," + "nickname text," + "pushId text,"
			+ "token text," + "openId text," + "userCode text)";
	private static final String USERINFO_DROP = "drop table if exists userInfo";
	private static final String SEARCHTAG_CREATE = "create table searchTagInfo"
			+ "(_id integer primary key autoincrement," + "tagName text)";
	private static final String SEARCHTAG_DROP = "drop table if exists searchTagInfo";
	private static final String SEARCHUSER_CREATE = "create table searchUserInfo"
			+ "(_id integer primary key autoincrement,"
			+ "userName text,accountId text)";
	private static final String SEARCHUSER_DROP = "drop table if exists searchUserInfo";
	private static final String TAG_CREATE = "create table tagInfo"
			+ "(_id integer primary key autoincrement," + "tag text)";
	private static final String TAG_DROP = "drop table if exists tagInfo";
	private static final String ACTIVITYURL_CREATE = "create table activityUrl"
			+ "(_id integer primary key autoincrement," + "url text)";
	private static final String ACTIVITYURL_DROP = "drop table if exists activityUrl";

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, version);
	}

	/**
	 * Lets a caller choose the file name, cursor factory and version instead of the fixed
	 * defaults.
	 */
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(USERINFO_CREATE);
		db.execSQL(SEARCHTAG_CREATE);
		db.execSQL(SEARCHUSER_CREATE);
		db.execSQL(TAG_CREATE);
		db.execSQL(ACTIVITYURL_CREATE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Ignores oldVersion and newVersion: every table is dropped and rebuilt, so an upgrade
		// loses saved login and search history; "if exists" keeps this from failing when a table
		// was never created.
		db.execSQL(USERINFO_DROP);
		db.execSQL(SEARCHTAG_DROP);
		db.execSQL(SEARCHUSER_DROP);
		db.execSQL(TAG_DROP);
		db.execSQL(ACTIVITYURL_DROP);
		onCreate(db);
	}

}
