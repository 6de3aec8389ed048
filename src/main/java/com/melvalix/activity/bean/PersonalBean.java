package com.melvalix.activity.bean;

/**
 * The personal message reply: the same {code, description, data:{Avatar, Nickname, ...}} shape as
 * the login reply.
 */
public class PersonalBean extends LoginBean {
}
