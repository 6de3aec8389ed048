/*
 * Contract for any source that produces a Bitmap given an Android Context.
 */
package com.melvalix.downimg;

import android.content.Context;
import android.graphics.Bitmap;

//图片下载基本接口
public interface SmartImage {
  public Bitmap getBitmap(Context context);
}
