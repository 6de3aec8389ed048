/*
 * Carries one user for a list row: ids and names of province and area, avatar, nickname and
 * gender, the fan and picture counts kept as strings as given, and a sync flag. All fields are
 * private and set one by one through setters.
 */
package com.melvalix.model;

/**
 * A user in a list (fans, follows, likers, user search results).
 */
public class FriendsListModel {
	private String accountId;
	private String provId;
	private String provName;
	private String areaId;
	private String areaName;
	private String avatar;
	private String nickname;
	private String gender;
	/**
	 * A plain boolean, so false until set; read through getIsSync.
	 */
	private boolean isSync;
	private String createDate;
	/**
	 * Held as text, not numbers; a row that never set a count returns null, not zero, so a caller
	 * parsing it must handle both.
	 */
	private String fansCount;
	private String pictureCount;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setProvId(String provId) {
		this.provId = provId;
	}

	public void setProvName(String provName) {
		this.provName = provName;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public boolean getIsSync() {
		return isSync;
	}

	public void setIsSync(boolean isSync) {
		this.isSync = isSync;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getFansCount() {
		return fansCount;
	}

	public void setFansCount(String fansCount) {
		this.fansCount = fansCount;
	}

	public String getPictureCount() {
		return pictureCount;
	}

	public void setPictureCount(String pictureCount) {
		this.pictureCount = pictureCount;
	}
}
