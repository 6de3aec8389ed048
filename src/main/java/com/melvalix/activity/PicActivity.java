/*
 * Shows a swipeable full-screen gallery of the pictures named in the "picPaths" extra, opened at
 * the "position" extra, and saves the picture on screen to external storage. onCreate runs
 * initView, initData and initEvent in that order. initData builds one Glide-loaded PhotoView per
 * comma-separated name, plus a list of full URLs at the same indexes. initEvent gives the views to
 * MyPageAdapter. The field item follows the selected page: page changes update it and switch
 * between the save button and the video icon, and a save click downloads urls.get(item) on a
 * background thread.
 */
package com.melvalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvalix.activity.banner.PhotoView;
import com.melvalix.activity.banner.ViewPagerFixed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class PicActivity extends Activity implements View.OnClickListener {

	private ViewPagerFixed pager;
	private Button btSave;

	private int location = 0;

	/**
	 * position is the start page from the intent; item is the page shown now, read by download to
	 * pick its URL.
	 */
	private int position;
	private int item;

	/**
	 * Created on the first initListViews call and filled in the same order as urls, so page i
	 * shows urls.get(i).
	 */
	private ArrayList<View> listViews = null;

	public List<Bitmap> bmp = new ArrayList<Bitmap>();

	private ArrayList<String> urls;

	private String picUrl;

	private ImageView idVideo;
	private String vidioUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); // 这行代码必须在setContentView()前面
		setContentView(R.layout.plugin_camera_gallery_banner);
		// Views must be looked up before initEvent, which uses pager, btSave and idVideo and needs
		// listViews built by initData.
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		pager = (ViewPagerFixed) findViewById(R.id.gallery01);
		btSave = (Button) findViewById(R.id.bt_save);
		idVideo = (ImageView) findViewById(R.id.iv_video);
	}

	private void initData() {
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);
		String picPath = intent.getStringExtra("picPaths");
		// The "picPaths" extra must be present. For example " a.jpg,b.jpg " becomes ["a.jpg",
		// "b.jpg"], giving two pages, while an empty string still gives one page for "".
		String[] picPaths = picPath.trim().split(",");
		item = position;

		this.urls = new ArrayList<String>();
		for (String str : picPaths) {
			initListViews(str);
			this.urls.add("http://img.media.example/" + str);
		}
	}

	private void initEvent() {
		Log.i("videoUrl", vidioUrl + "=============================");
		// The video icon takes the save button's place only when a video URL is set and the first
		// page is showing.
		if (vidioUrl != null && item == 0) {
			btSave.setVisibility(View.INVISIBLE);
			idVideo.setVisibility(View.VISIBLE);
			idVideo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PicActivity.this, VideoActivity.class);
					intent.putExtra("videourl", "http://img.media.example/" + vidioUrl);
					startActivity(intent);
				}
			});
		}

		// The adapter counts the list once here, so views added to listViews later are not paged
		// until setListViews is called.
		adapter = new MyPageAdapter(listViews);

		pager.setAdapter(adapter);
		pager.setCurrentItem(position);

		btSave.setOnClickListener(this);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeping item in step means a later save downloads the page now visible.
				item = position;
				ViewPager(item);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * Applies the same rule as initEvent on every page change; the else branch brings the save
	 * button back for any other page.
	 */
	protected void ViewPager(int item) {

		if (vidioUrl != null && item == 0) {
			btSave.setVisibility(View.INVISIBLE);
			idVideo.setVisibility(View.VISIBLE);
			idVideo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PicActivity.this, VideoActivity.class);
					intent.putExtra("videourl", "http://img.media.example/" + vidioUrl);
					startActivity(intent);
				}
			});
		} else {
			btSave.setVisibility(View.VISIBLE);
			idVideo.setVisibility(View.GONE);
		}
	}

	private void initListViews(String str) {
		this.picUrl = str;
		if (listViews == null)
			listViews = new ArrayList<View>();

		PhotoView img = new PhotoView(this);// 构造PhotoView对象
		img.setBackgroundColor(0xffffff);

		String pic = "http://img.media.example/" + str;
		// SOURCE keeps the original downloaded data in the disk cache.
		Glide.with(PicActivity.this).load(pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img);

		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		listViews.add(img);// 添加view

	}

	@Override
	public void onClick(View v) {
		// Network and file I/O run off the main thread; each click starts its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}).start();

	}

	protected void download() {
		try {
			// item is read once at the start, so a page change during the download does not alter
			// which picture is saved.
			String address = urls.get(item);
			URL url = new URL(address);
			URLConnection conn = url.openConnection();
			InputStream input = conn.getInputStream();
			String pathName = Environment.getExternalStorageDirectory() + "/KizzDownLoad/";
			File path = new File(pathName);
			if (!path.exists())
				path.mkdir();
			// The timestamp gives each save a new name; the delete below only matters if two saves
			// land in the same millisecond.
			String fileName = pathName + "pic" + System.currentTimeMillis() + ".jpg";
			File file = new File(fileName);
			if (file.exists())
				file.delete();
			byte[] buffer = new byte[1024];
			int len = 0;
			OutputStream output = new FileOutputStream(fileName);
			// Copies up to 1024 bytes per pass until read returns -1 at end of stream.
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.close();
			input.close();
			// Asks the media scanner to index the new file so gallery apps can list it.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
			// Said only once the picture is written.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(PicActivity.this, "照片保存成功", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception e) {
		}
	}

	class MyPageAdapter extends PagerAdapter {

		private ArrayList<View> listViews;

		private int size;

		public MyPageAdapter(ArrayList<View> listViews) {// 构造方法，参数是页卡
			this.listViews = listViews;
			// A null list gives a count of 0.
			size = listViews == null ? 0 : listViews.size();
		}

		public void setListViews(ArrayList<View> listViews) {
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		@Override
		public int getCount() {// 返回数量
			return size;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping old
			// ones.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {// 销毁view对象
			((ViewPagerFixed) arg0).removeView(listViews.get(arg1 % size));
		}

		@SuppressWarnings("deprecation")
		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {// 返回view对象
			try {
				((ViewPagerFixed) arg0).addView(listViews.get(arg1 % size), 0);

			} catch (Exception e) {
			}
			return listViews.get(arg1 % size);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is its view itself, as returned by instantiateItem.
			return arg0 == arg1;
		}

	}

	private MyPageAdapter adapter;
}
