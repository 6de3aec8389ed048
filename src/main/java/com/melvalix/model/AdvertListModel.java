/*
 * Serializable advert entry holding image, URL and action as public strings.
 */
package com.melvalix.model;

import java.io.Serializable;

public class AdvertListModel implements Serializable{
	public String   Image;//缩略图
	public String   Url;//图片地址 
	public String   Action;
}
