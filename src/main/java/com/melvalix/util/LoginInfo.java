/*
 * Holds the signed-in user's session values in mutable static fields shared across the process;
 * they stay null or 0 until assigned.
 */
package com.melvalix.util;

public class LoginInfo {
    public static String token;
    public static String avatar;
    public static String accountId;
    public static String nickName;
    public static String dataRe;
    public static String idRe;
    public static String typeRe;
    public static String toldRe;
    public static String plRe;
    public static int reNum;
    public static int fbNum;
    public static String cityName;
}
