/*
 * Holds the signed-in user's avatar, nickname, push id, token, open id and user code, each with a
 * getter and setter, plus an isNew flag.
 */
package com.melvalix.model;

/**
 * The signed-in user as stored in the userInfo table (db.UserInfoDAOImpl).
 */
public class UserInfoModel {
	private String avatar;
	/**
	 * A Boolean object, so it is null until filled, and unboxing getIsNew into a boolean then
	 * throws; it has no setter here.
	 */
	private Boolean isNew;
	private String nickname;
	private String pushId;
	private String token;
	private String openId;
	private String userCode;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public Boolean getIsNew() {
		return isNew;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPushId() {
		return pushId;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
}
