/*
 * Serializable pair of public strings: one image reference and one video reference.
 */
package com.melvalix.model;

import java.io.Serializable;

public class BannerModel implements Serializable
{
	public String   MerchImage;//图片
	public String   MerchVideo;//视频
}
