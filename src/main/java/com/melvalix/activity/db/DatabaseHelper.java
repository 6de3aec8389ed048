/*
 * Opens one SQLite database through ORMLite for the user table and the search history table. It
 * hands out a single helper per application context and the two DAOs built on it. Tables are made
 * on first creation and rebuilt from scratch when VERSION rises.
 */
package com.melvalix.activity.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.melvalix.activity.db.table.HomepageSearchHistoryTable;
import com.melvalix.activity.db.table.UserInfoTable;

import java.sql.SQLException;

/**
 * ORMLite helper of the current version: the stored user and the home search history.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "melvalix_orm.db";
    private static final int VERSION = 1;
    private static DatabaseHelper instance;
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
    }

    /** The one helper of the running application. */
    public static synchronized DatabaseHelper getHelper(Context context) {
        // Keyed on the application context so the cached helper never holds an activity; a call
        // whose application context differs replaces it.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, UserInfoTable.class);
            // Both creates share one try, so if the first throws, the second table is not created;
            // the error is only printed.
            TableUtils.createTable(connectionSource, HomepageSearchHistoryTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Raising VERSION runs this: both tables are dropped with errors ignored and recreated
            // empty, so the stored user and search history are lost.
            TableUtils.dropTable(connectionSource, UserInfoTable.class, true);
            TableUtils.dropTable(connectionSource, HomepageSearchHistoryTable.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<UserInfoTable, Integer> getUserInfoDao(Class<UserInfoTable> clazz) throws SQLException {
        return getDao(clazz);
    }

    public Dao<HomepageSearchHistoryTable, Integer> getHistoryoDao(Class<HomepageSearchHistoryTable> clazz) throws SQLException {
        return getDao(clazz);
    }
}
