/*
 * Serializable bean of thirteen private string fields reached only through plain get/set pairs. It
 * matches the hot tag bean in this package except for the SearchIma field. Setters keep values
 * exactly as given, so flags like IsDelete and numbers like Index stay text that callers must
 * interpret, and unset fields read back as null. Property names derived from the accessors start
 * lower-case while the fields start upper-case, which matters to any mapper that works by fields.
 */
package com.melvalix.model;

import java.io.Serializable;

public class TopicListModel implements Serializable {
	private String   Color;
	private  String   Content;
	private  String   CreateDate;
	private  String   FindHot;
	private  String   Image;
	private  String   Index;
	private  String   IsDelete;
	private  String   Name;
	private  String   PicHot;
	private  String   SearchHot;
	private  String   Tag;
	private  String   TopicId;
	private  String   Type;
	
	public String getColor() {
		return Color;
	}
	public void setColor(String color) {
		Color = color;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getFindHot() {
		return FindHot;
	}
	public void setFindHot(String findHot) {
		FindHot = findHot;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public String getIndex() {
		return Index;
	}
	public void setIndex(String index) {
		Index = index;
	}
	public String getIsDelete() {
		return IsDelete;
	}
	public void setIsDelete(String isDelete) {
		IsDelete = isDelete;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getPicHot() {
		return PicHot;
	}
	public void setPicHot(String picHot) {
		PicHot = picHot;
	}
	public String getSearchHot() {
		return SearchHot;
	}
	public void setSearchHot(String searchHot) {
		SearchHot = searchHot;
	}
	public String getTag() {
		return Tag;
	}
	public void setTag(String tag) {
		Tag = tag;
	}
	public String getTopicId() {
		return TopicId;
	}
	public void setTopicId(String topicId) {
		TopicId = topicId;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
}
