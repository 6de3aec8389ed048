/*
 * Holds a comment's author, addressee and text as public fields; only author and text have
 * getters, so ToNickname is read as a field.
 */
package com.melvalix.bean;

import java.io.Serializable;

/**
 * One of the last three comments on a picture (Data.LastReply1..3); ToNickname is null for a
 * comment that answers nobody.
 */
public class LastReply implements Serializable {
	private static final long serialVersionUID = 1L;
	public String Nickname;
	public String ToNickname;
	public String Content;

	public String getNickname() {
		return Nickname;
	}

	public String getContent() {
		return Content;
	}
}
