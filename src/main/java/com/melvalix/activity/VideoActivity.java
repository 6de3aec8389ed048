/*
 * Wraps the "videourl" extra in a one-entry source list and starts an ijkplayer PlayerView on it
 * at once, full screen only, titled with the URL itself.
 */
package com.melvalix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.widget.PlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the video at the "videourl" extra full screen (a picture's video, from PicActivity).
 */
public class VideoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.older_activity_video);
		String url = getIntent().getStringExtra("videourl");
		List<VideoijkBean> list = new ArrayList<VideoijkBean>();
		VideoijkBean bean = new VideoijkBean();
		// The player lists this label for the sole stream; no other quality exists to switch to.
		bean.setStream("标清");
		bean.setUrl(url);
		list.add(bean);
		new PlayerView(this)
				.setTitle(url)
				.setOnlyFullScreen(true)
				.setPlaySource(list)
				.startPlay();
	}
}
