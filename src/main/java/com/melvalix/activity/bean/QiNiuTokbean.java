/*
 * Parses a JSON object through Gson in objectFromData and exposes its single uptoken string, which
 * is null if the key is absent.
 */
package com.melvalix.activity.bean;

import com.google.gson.Gson;

public class QiNiuTokbean {
    private String uptoken;

    public static QiNiuTokbean objectFromData(String str) {
        return new Gson().fromJson(str, QiNiuTokbean.class);
    }

    public String getUptoken() {
        return this.uptoken;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }
}
