/*
 * Parses a login reply
 * {"code","description","data":{"Avatar","Nickname","PushId","Token","IsNew"}} with a default
 * Gson. It can be used whole through LoginBean.objectFromData, or on just the data object through
 * DataBeanfind.objectFromData.
 */
package com.melvalix.activity.bean;

import com.google.gson.Gson;

public class LoginBean {

    private int code;
    private String description;
    /**
     * Null when the reply omits the data key, so callers must check it before reading Token or the
     * other fields.
     */
    private DataBeanfind data;

    public static LoginBean objectFromData(String str) {

        return new Gson().fromJson(str, LoginBean.class);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DataBeanfind getData() {
        return data;
    }

    public void setData(DataBeanfind data) {
        this.data = data;
    }

    public static class DataBeanfind {

        private String Avatar;
        private String Nickname;
        private String PushId;
        private String Token;
        /**
         * A JSON boolean. A missing key leaves it false, so a reply without IsNew reads the same
         * as one that sends false.
         */
        private boolean IsNew;

        public static DataBeanfind objectFromData(String str) {
            return new Gson().fromJson(str, DataBeanfind.class);
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public String getNickname() {
            return Nickname;
        }

        public void setNickname(String Nickname) {
            this.Nickname = Nickname;
        }

        public String getPushId() {
            return PushId;
        }

        public void setPushId(String PushId) {
            this.PushId = PushId;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public boolean isIsNew() {
            return IsNew;
        }

        public void setIsNew(boolean IsNew) {
            this.IsNew = IsNew;
        }
    }
}
