/*
 * Holds a user's profile for the personal and friend screens: names, place, images, bio, gender
 * and counts, all as strings, plus one flag. Every field is private with a getter and setter. It
 * implements Serializable with a fixed version id, so the whole object can go into an intent
 * extra; every field type is itself serializable.
 */
package com.melvalix.model;

import java.io.Serializable;

/**
 * A user's profile as the personal and friend screens show it; passed to EditProfileActivity as a Serializable.
 */
public class PersonalInfoModel implements Serializable {
	/**
	 * Kept at 1 so a serialized copy reads back while the fields stay compatible; changing it
	 * makes earlier copies unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String nickname;
	private String provName;
	private String areaName;
	private String avatar;
	private String bgImage;
	/**
	 * Counts come as text; an unset count is null, not zero.
	 */
	private String messageCount;
	private String gender;
	private String explain;
	private String likeCount;
	private String wishCount;
	private String fansCount;
	private String picCount;
	/**
	 * A plain boolean, false until set; read through getIsWish.
	 */
	private boolean isWish;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getProvName() {
		return provName;
	}

	public void setProvName(String provName) {
		this.provName = provName;
	}

	public String getAreaName() {
		return areaName;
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

	public String getBgImage() {
		return bgImage;
	}

	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}

	public String getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(String messageCount) {
		this.messageCount = messageCount;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public String getWishCount() {
		return wishCount;
	}

	public void setWishCount(String wishCount) {
		this.wishCount = wishCount;
	}

	public String getFansCount() {
		return fansCount;
	}

	public void setFansCount(String fansCount) {
		this.fansCount = fansCount;
	}

	public String getPicCount() {
		return picCount;
	}

	public void setPicCount(String picCount) {
		this.picCount = picCount;
	}

	public boolean getIsWish() {
		return isWish;
	}

	public void setIsWish(boolean isWish) {
		this.isWish = isWish;
	}
}
