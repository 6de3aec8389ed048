/*
 * ORMLite entity for tb_userinfo, holding one user's avatar, nick name, token, push id and
 * new-user flag, with userId assigned by the database.
 */
package com.melvalix.activity.db.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_userinfo")
public class UserInfoTable {
    /**
     * The five-argument constructor does not set this; ORMLite assigns it on insert.
     */
    @DatabaseField(generatedId = true)
    private int userId;
    @DatabaseField(columnName = "avatar")
    private String avatar;
    @DatabaseField(columnName = "nickName")
    private String nickName;
    @DatabaseField(columnName = "token")
    private String token;
    @DatabaseField(columnName = "pushId")
    private String pushId;
    /**
     * Boxed Boolean, so a row can hold null as well as true or false; getNew and setNew are its
     * accessors.
     */
    @DatabaseField(columnName = "isNew")
    private Boolean isNew;

    public UserInfoTable() {

    }

    /**
     * Arguments come in the order avatar, nickName, token, pushId, isNew; four of them are
     * Strings, so a swapped token and pushId would still compile.
     */
    public UserInfoTable(String avatar, String nickName, String token,String pushId,Boolean isNew) {
        this.avatar = avatar;
        this.nickName = nickName;
        this.token = token;
        this.pushId = pushId;
        this.isNew = isNew;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Boolean getNew() {
        return isNew;
    }

    public void setNew(Boolean aNew) {
        isNew = aNew;
    }
}
