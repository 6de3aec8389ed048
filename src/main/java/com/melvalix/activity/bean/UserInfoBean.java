package com.melvalix.activity.bean;

/**
 * The third-party login reply: the same shape as the phone login reply.
 */
public class UserInfoBean extends LoginBean {
}
