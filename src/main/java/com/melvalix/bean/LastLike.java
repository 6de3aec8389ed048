/*
 * Holds one liker's account id, nickname and avatar as public fields, Serializable with a fixed
 * version id.
 */
package com.melvalix.bean;

import java.io.Serializable;

/**
 * One of the last users who liked a picture (Data.LastLike).
 */
public class LastLike implements Serializable {
	/**
	 * Kept at 1 so serialized copies still read back after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	public int AccountId;
	public String Nickname;
	public String Avatar;

	public int getAccountId() {
		return AccountId;
	}

	public String getAvatar() {
		return Avatar;
	}
}
