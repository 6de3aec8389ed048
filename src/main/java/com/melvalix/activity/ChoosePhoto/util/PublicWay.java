/*
 * Process-wide static settings for photo choosing: a default pick count of six and one shared list
 * of activities.
 */
package com.melvalix.activity.ChoosePhoto.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	
	public static int num=6;	//选择相册图片张数
	public static List<Activity> activityList = new ArrayList<>();

}
