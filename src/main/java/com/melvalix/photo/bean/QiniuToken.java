/*
 * Holds one upload token string read from the server's answer; there is no setter.
 */
package com.melvalix.photo.bean;

/**
 * The server's answer holding a Qiniu upload token ({"uptoken": "..."}).
 */
public class QiniuToken {
    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }
}
