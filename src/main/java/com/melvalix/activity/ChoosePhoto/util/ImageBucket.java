package com.melvalix.activity.ChoosePhoto.util;

import java.util.List;

/**
 * 相册信息的确定
 */

public class ImageBucket {
	// 图片的数量
		public int count = 0;
		// 图片文件夹的路径
		public String bucketName;
		// 图片列表信息
		public List<ImageItem> imageList;
}
