package com.melvalix.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 主要是用于新浪微博分享后回调到自己的Activity。
 */
public class WBShareActivity extends WBShareCallBackActivity {

}
