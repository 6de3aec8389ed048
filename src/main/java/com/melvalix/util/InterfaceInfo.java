/*
 * Holds base addresses for the image, interface, test, login and share requests; callers append a
 * path or an id to them.
 */
package com.melvalix.util;

public class InterfaceInfo {
    public static final String PictureUrl="http://images.cdn.example/";
    public static final String INTERFACEURL="http://api.sample.example/";
    public static final String INTERFACEURLTEST="http://api.sample.example:83/";
    public static final String LoginUrl="http://login.other.example/user/oauth";
    public static final String SHAREIMAGE= "http://wap.sample.example/share/detailPage.html?id=";
}
