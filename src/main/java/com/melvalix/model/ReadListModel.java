/*
 * Serializable trio of public strings naming an account by ID, nickname and avatar.
 */
package com.melvalix.model;

import java.io.Serializable;

public class ReadListModel implements Serializable {
	public  String AccountId;
	public  String Nickname;
	public  String Avatar;   // 图片链接(头像)
}
