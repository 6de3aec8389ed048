package com.melvalix.activity.db.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_homepage_search_history")
public class HomepageSearchHistoryTable {
    /**
     * The constructors leave this at 0; ORMLite fills it in when the row is created, and
     * delHistory deletes by this value.
     */
    @DatabaseField(generatedId = true)
    private int ID;
    @DatabaseField(columnName = "hotName")
    private String hotName;

    public HomepageSearchHistoryTable() {
    }

    public HomepageSearchHistoryTable( String hotName) {
        this.hotName = hotName;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getHotName() {
        return hotName;
    }

    public void setHotName(String hotName) {
        this.hotName = hotName;
    }

}
