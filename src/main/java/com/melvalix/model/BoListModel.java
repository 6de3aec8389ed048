/*
 * Serializable record of public strings tying an account's avatar and nickname to a reply.
 */
package com.melvalix.model;

import java.io.Serializable;

public class BoListModel implements Serializable
{
	public String   AccountId;//编号
	public String   ReplyId;
	public String   Time;
	public String   CreateDate;
	public String   Avatar;
	public String   Nickname;
}
