package com.melvalix.model;

import java.io.Serializable;

/**
 * Plain serializable holder; every field, ids included, is kept as a String.
 */
public class AccountListModel implements Serializable {
	 public String   AccountId;//编号
	 public String   ProvId;//省编号
	 public String   ProvName;//省
	 public String   AreaId;//地区编号
	 public String   AreaName;//地区
	 public String   Gender;//性别 0-男 1-女
	 public String   Nickname;//昵称
	 public String   Avatar;//头像 
}
