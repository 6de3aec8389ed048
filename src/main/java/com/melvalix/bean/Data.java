/*
 * Serializable value object for one post-like record, holding author, topic, image, text,
 * counters, flags, tag and topic lists and up to three reply slots. Every field is public and also
 * has a plain getter and setter, so both routes read and write the same storage, and no accessor
 * checks or converts its value.
 */
package com.melvalix.bean;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {
	/**
	 * Fixed serial version so serialized instances keep matching this class; changing the fields
	 * without reviewing it can break reading objects that were stored or passed earlier.
	 */
	private static final long serialVersionUID = 1L;
	public int AccountId;
	public String Nickname;
	public String Avatar;
	public int Gender;
	public int TopicId;
	public String TopicName;
	public int PictureId;
	public String OpenId;
	public String Image;
	public String Content;
	// 点赞数
	public int LikeCount;
	// 评论数
	public int ReplyCount;
	// 时间
	public String Time;
	public String CreateDate;
	// 是否愿望
	public Boolean IsWish;
	// 是否点赞
	public Boolean IsLike;
	// 是否推荐
	public Boolean IsRecommend;
	/**
	 * Kept as a String, unlike the int counters above, so callers must parse it before doing
	 * arithmetic.
	 */
	public String MessageCount;
	public String BgImage;
	public List<String> TopicList;
	/**
	 * The field has the same name as its element type Tags; Java keeps type and field names apart,
	 * so List<Tags> still refers to the type.
	 */
	public List<Tags> Tags;
	public int Type;
	public List<LastLike> LastLike;
	/**
	 * Three separate fields rather than a list: at most three replies are held, and any unused
	 * slot stays null.
	 */
	public LastReply LastReply1;
	public LastReply LastReply2;
	public LastReply LastReply3;
	
	
	public String getMessageCount() {
		return MessageCount;
	}
	public void setMessageCount(String messageCount) {
		MessageCount = messageCount;
	}
	public String getBgImage() {
		return BgImage;
	}
	public void setBgImage(String bgImage) {
		BgImage = bgImage;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	/**
	 * Returns the stored list itself, so changes made through it show up in this object.
	 */
	public List<LastLike> getLastLike() {
		return LastLike;
	}
	public void setLastLike(List<LastLike> lastLike) {
		LastLike = lastLike;
	}
	public LastReply getLastReply1() {
		return LastReply1;
	}
	public void setLastReply1(LastReply lastReply1) {
		LastReply1 = lastReply1;
	}
	public LastReply getLastReply2() {
		return LastReply2;
	}
	public void setLastReply2(LastReply lastReply2) {
		LastReply2 = lastReply2;
	}
	public LastReply getLastReply3() {
		return LastReply3;
	}
	public void setLastReply3(LastReply lastReply3) {
		LastReply3 = lastReply3;
	}
	public int getAccountId() {
		return AccountId;
	}
	public void setAccountId(int accountId) {
		AccountId = accountId;
	}
	public String getNickname() {
		return Nickname;
	}
	public void setNickname(String nickname) {
		Nickname = nickname;
	}
	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	public int getGender() {
		return Gender;
	}
	public void setGender(int gender) {
		Gender = gender;
	}
	public int getTopicId() {
		return TopicId;
	}
	public void setTopicId(int topicId) {
		TopicId = topicId;
	}
	public String getTopicName() {
		return TopicName;
	}
	public void setTopicName(String topicName) {
		TopicName = topicName;
	}
	public int getPictureId() {
		return PictureId;
	}
	public void setPictureId(int pictureId) {
		PictureId = pictureId;
	}
	public String getOpenId() {
		return OpenId;
	}
	public void setOpenId(String openId) {
		OpenId = openId;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public int getLikeCount() {
		return LikeCount;
	}
	public void setLikeCount(int likeCount) {
		LikeCount = likeCount;
	}
	public int getReplyCount() {
		return ReplyCount;
	}
	public void setReplyCount(int replyCount) {
		ReplyCount = replyCount;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	/**
	 * Boxed Boolean rather than boolean, so IsWish, IsLike and IsRecommend may be null when never
	 * set; unboxing a null one into a boolean throws NullPointerException.
	 */
	public Boolean getIsWish() {
		return IsWish;
	}
	public void setIsWish(Boolean isWish) {
		IsWish = isWish;
	}
	public Boolean getIsLike() {
		return IsLike;
	}
	public void setIsLike(Boolean isLike) {
		IsLike = isLike;
	}
	public Boolean getIsRecommend() {
		return IsRecommend;
	}
	public void setIsRecommend(Boolean isRecommend) {
		IsRecommend = isRecommend;
	}
	public List<String> getTopicList() {
		return TopicList;
	}
	public void setTopicList(List<String> topicList) {
		TopicList = topicList;
	}
	public List<Tags> getTags() {
		return Tags;
	}
	public void setTags(List<Tags> tags) {
		Tags = tags;
	}
}
