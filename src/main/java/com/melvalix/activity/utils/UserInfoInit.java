/*
 * Shared static fields with no locking; RetorfitRe reads token on every request, so clearing it
 * stops the header.
 */
package com.melvalix.activity.utils;

/**
 * The logged-in user of the current version, held for the life of the process. WelcomeActivity
 * restores it from the stored user; login fills it and logout clears it.
 */
public class UserInfoInit {
    public static String avatar;
    public static String nickName;
    public static String token;
    public static String pushId;
    public static Boolean isNew;
}
