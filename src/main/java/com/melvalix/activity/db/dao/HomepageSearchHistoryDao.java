/*
 * Wraps an ORMLite DAO for the search history table, with add, delete-by-id and list-all
 * operations. The constructor fetches the DAO from the shared DatabaseHelper. Every method catches
 * SQLException and only prints it, so SQL failures are not thrown to callers.
 */
package com.melvalix.activity.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.melvalix.activity.db.DatabaseHelper;
import com.melvalix.activity.db.table.HomepageSearchHistoryTable;

import java.sql.SQLException;
import java.util.List;

public class HomepageSearchHistoryDao {
    private Context context;
    private DatabaseHelper helper;
    private Dao<HomepageSearchHistoryTable, Integer> hshDao;

    public HomepageSearchHistoryDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            hshDao = helper.getHistoryoDao(HomepageSearchHistoryTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void addHistory(HomepageSearchHistoryTable homepageSearchHistoryTable) {
        try {
            hshDao.create(homepageSearchHistoryTable);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deleting an id that has no row removes nothing.
     */
    public void delHistory(int id) {
        try {
            hshDao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every stored row in the order the query yields them, or null if the query throws.
     */
    public List<HomepageSearchHistoryTable> getHistory() {
        List<HomepageSearchHistoryTable> HomepageSearchHistoryTables = null;
        try {
            HomepageSearchHistoryTables = hshDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return HomepageSearchHistoryTables;
    }
}
