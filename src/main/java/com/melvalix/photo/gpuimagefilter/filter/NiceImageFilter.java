/*
 * Keeps one shared controller for a GPUImageView. At construction it builds an adjustment chain of
 * seven stock filters with mostly neutral starting values and installs it on the view. It also
 * builds effect filters on demand and pushes new settings into the chain. changeFilter puts the
 * adjustment group back on the view and applies all seven values of a FilterEntity. getNiceFilter
 * only returns a new group, which the caller must install, for example through switchFilterTo.
 */
package com.melvalix.photo.gpuimagefilter.filter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.melvalix.activity.R;
import com.melvalix.photo.gpuimagefilter.FilterEntity;
import com.melvalix.photo.gpuimagefilter.GPUImageFilterTools;
import com.melvalix.photo.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * @Description 提供各种各样针对图片的处理
 */
public class NiceImageFilter {
	/**
	 * Key of the default entry in niceFilters. getNiceFilter has no case 0, so this value produces
	 * a group with no filters.
	 */
	public static final int TYPE_1 = 0;

	private static NiceImageFilter mInstance; // 防止单例初始化两次

	// 处理有自己定义的滤镜以外还可以调整明暗度，对比度、曝光度等等属性，而这些都充分利用了gpuiamgefilter库里面的几种滤镜属性
	private List<GPUImageFilter> filters;
	public GPUImageBrightnessFilter mGPUImageBrightnessFilter; // 明亮度
	public GPUImageContrastFilter mGPUImageContrastFilter; // 对比度
	public GPUImageExposureFilter mGPUImageExposureFilter; // 曝光度
	public GPUImageSaturationFilter mGPUImageSaturationFilter; // 饱和度
	public GPUImageVignetteFilter mGPUImageVignetteFilter; // 暗角
	public GPUImageSepiaFilter mGPUImageSepiaFilter; // 怀旧
	public GPUImageSharpenFilter mGPUImageSharpenFilter; // 锐化

	/**
	 * Holds the same seven filter objects as the public fields, so changing those fields'
	 * parameters changes what this group draws.
	 */
	private GPUImageFilterGroup filterGroup; // @Description:调节的滤镜
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster; // @Description:调节滤镜强度的属性
	private GPUImageFilter mFilter; // 当前使用的滤镜
	private GPUImageView mGPUImageView;

	/**
	 * Filled by initNiceFilter. getGroupFilters returns this map itself, so callers share it and
	 * can change it.
	 */
	private Map<Integer, FilterEntity> niceFilters = new HashMap<Integer, FilterEntity>();

	private NiceImageFilter(GPUImageView mGPUImageView) {
		this.mGPUImageView = mGPUImageView;

		// initFilters must run after the view is stored, because it calls switchFilterTo, which
		// calls setFilter on the view.
		initFilters(); // 初始化各种调节属性的滤镜
		initNiceFilter(); // 初始化各种特效滤将
	}

	/**
	 * The view argument is used only when no instance exists yet. Later calls return the existing
	 * instance, still tied to the first view.
	 */
	public static NiceImageFilter getInstance(GPUImageView mGPUImageView) {
		if (mInstance == null) {
			initializeInstance(mGPUImageView);
		}

		return mInstance;
	}

	/**
	 * Only drops the reference; the next getInstance builds a fresh instance with a new chain.
	 */
	public static void destroyInstance() {
		if (mInstance != null) {
			mInstance = null;
		}
	}

	public static void initializeInstance(GPUImageView mGPUImageView) {
		if (mInstance == null) {
			synchronized (NiceImageFilter.class) {
				if (mInstance == null) {
					mInstance = new NiceImageFilter(mGPUImageView);
				}
			}
		}
	}

	public Map<Integer, FilterEntity> getGroupFilters() {
		return niceFilters;
	}

	/**
	 * Wraps at most one effect, chosen by type 1 to 13, in a new group; any other type, including
	 * TYPE_1, adds nothing. Types 10, 12 and 13 load tone curves from raw resources and type 11
	 * loads a lookup image from assets through the context. The view's filter is not changed here.
	 */
	public GPUImageFilter getNiceFilter(int type, Context context) {
		List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
		GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
		GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();

		switch (type) {
		case 1:
			filters.add(new AmaroFilter());
			break;
		case 2:
			filters.add(new RiseFilter());
			break;
		case 3:
			filters.add(new ValenciaFilter());
			break;
		case 4:
			filters.add(new HudsonFilter());
			break;
		case 5:
			filters.add(new SierraFilter());
			break;
		case 6:
			filters.add(new LomoFiImageFilter());
			break;
		case 7:
			filters.add(new EarlyBirdFilter());
			break;
		case 8:
			filters.add(new BrannanFilter());
			break;
		case 9:
			filters.add(new InkwellFilter());
			break;
		case 10:
			toneCurveFilter.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.fogy_blue_new));
			filters.add(toneCurveFilter);
			break;
		case 11:
			lookupFilter.setBitmap(ImageUtils.decodeBitmapFromAsset(context, "lookup_amatorka_02.png"));
			filters.add(lookupFilter);
			break;
		case 12:
			toneCurveFilter.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.my_self03));
			filters.add(toneCurveFilter);
			break;
		case 13:
			toneCurveFilter.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.cloud_nine002));
			filters.add(toneCurveFilter);
			break;

		default:
			break;
		}

		return new GPUImageFilterGroup(filters);
	}

	/**
	 * Wraps the given filter in a new FilterAdjuster and applies num to it, then asks the view to
	 * redraw so the change appears.
	 */
	public void adjustFilter(GPUImageFilter filter, int num) {
		GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(filter);
		if (adjuster != null) {
			adjuster.adjust(num);
		}

		mGPUImageView.requestRender();
	}

	private void initNiceFilter() {
		FilterEntity originFilter = new FilterEntity();// 原图
		niceFilters.put(TYPE_1, originFilter);

	}

	/** 两张图片叠加实现的功能 */
	public GPUImageFilter createBlendFilter(Context context, Class<? extends GPUImageTwoInputFilter> filterClass, int drawble) {
		// The class is instantiated by reflection, so it needs an accessible no-argument
		// constructor. The drawable is decoded as the second input image. Any exception raised
		// here is printed, and null is returned.
		GPUImageTwoInputFilter filter;
		try {
			filter = filterClass.newInstance();
			filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), drawble));
		} catch (Exception e) {
			e.printStackTrace();
			filter = null;
		}
		return filter;
	}

	/**
	 * @Description:初始化各种【调节】滤镜
	 * 
	 * @return void
	 */
	private void initFilters() {
		filters = new ArrayList<GPUImageFilter>();
		// Brightness 0, contrast 1, exposure 0, saturation 1, sepia 0 and sharpen 0 leave the
		// image as it is. The vignette is centred at (0.5, 0.5), uses black, and has start and end
		// both at 0.75.
		mGPUImageBrightnessFilter = new GPUImageBrightnessFilter(0.0f);
		mGPUImageContrastFilter = new GPUImageContrastFilter(1.0f);
		mGPUImageExposureFilter = new GPUImageExposureFilter(0.0f);
		mGPUImageSaturationFilter = new GPUImageSaturationFilter(1.0f);
		PointF centerPoint = new PointF();
		centerPoint.x = 0.5f;
		centerPoint.y = 0.5f;
		mGPUImageVignetteFilter = new GPUImageVignetteFilter(centerPoint, new float[] { 0.0f, 0.0f, 0.0f }, 0.75f, 0.75f);
		mGPUImageSepiaFilter = new GPUImageSepiaFilter(0.0f);
		mGPUImageSharpenFilter = new GPUImageSharpenFilter(0.0f);

		// The group renders in list order, each filter's output feeding the next.
		filters.add(mGPUImageBrightnessFilter);
		filters.add(mGPUImageContrastFilter);
		filters.add(mGPUImageExposureFilter);
		filters.add(mGPUImageSaturationFilter);
		filters.add(mGPUImageVignetteFilter);
		filters.add(mGPUImageSepiaFilter);
		filters.add(mGPUImageSharpenFilter);

		filterGroup = new GPUImageFilterGroup(filters);
		// GPUImageView -> GPUImage -> GLSurfaceView -> GPUImageRender -> filterRender.onDraw
		switchFilterTo(filterGroup); // [图片渲染],最重要的一步，切换滤镜
		requestRender(); // 重新渲染
	}

	/**
	 * @Description:切换滤镜
	 * @param filter
	 * 
	 * @return void
	 */
	public void switchFilterTo(final GPUImageFilter filter) {
		// A null filter is installed only while nothing has been set yet. Once mFilter is set,
		// passing null leaves the current filter in place.
		if (mFilter == null || filter != null) {
			mFilter = filter;
			mGPUImageView.setFilter(mFilter); // 通过配置GPUiamgeView的滤镜，获取最新的渲染结果
		}
	}

	public void requestRender() {
		if (mGPUImageView != null) {
			mGPUImageView.requestRender();
		}
	}

	/**
	 * @Description:改变滤镜
	 * @param mFilterEntity
	 * 
	 * @return void
	 */
	public void changeFilter(FilterEntity mFilterEntity) {
		switchFilterTo(filterGroup); // 切换到调节滤镜组
		// Each adjuster is created fresh per call and wraps one filter held in the group, so
		// adjusting it changes what the installed group draws. The seven adjusters touch separate
		// filters, so the order of the adjust calls below does not change the result.
		GPUImageFilterTools.FilterAdjuster mBrightnessAdjuster = new GPUImageFilterTools.FilterAdjuster(mGPUImageBrightnessFilter); // 调节滤镜参数
		GPUImageFilterTools.FilterAdjuster mContrastAdjuster = new GPUImageFilterTools.FilterAdjuster(mGPUImageContrastFilter);
		GPUImageFilterTools.FilterAdjuster mExposureAdjuster = new GPUImageFilterTools.FilterAdjuster(mGPUImageExposureFilter);
		GPUImageFilterTools.FilterAdjuster mStaturationAdjuster = new GPUImageFilterTools.FilterAdjuster(mGPUImageSaturationFilter);
		GPUImageFilterTools.FilterAdjuster mVignetteAdjuster = new GPUImageFilterTools.FilterAdjuster(mGPUImageVignetteFilter);
		GPUImageFilterTools.FilterAdjuster mSepiaAdjuster = new GPUImageFilterTools.FilterAdjuster(mGPUImageSepiaFilter);
		GPUImageFilterTools.FilterAdjuster mSharpenAdjuster = new GPUImageFilterTools.FilterAdjuster(mGPUImageSharpenFilter);

		if (mSepiaAdjuster != null) {
			mSepiaAdjuster.adjust(mFilterEntity.sepia);
		}
		if (mSharpenAdjuster != null) {
			mSharpenAdjuster.adjust(mFilterEntity.sharp);
		}
		if (mBrightnessAdjuster != null) {
			mBrightnessAdjuster.adjust(mFilterEntity.bright);
		}
		if (mContrastAdjuster != null) {
			mContrastAdjuster.adjust(mFilterEntity.contrast);
		}
		if (mExposureAdjuster != null) {
			mExposureAdjuster.adjust(mFilterEntity.exposure);
		}

		if (mStaturationAdjuster != null) {
			mStaturationAdjuster.adjust(mFilterEntity.saturation);
		}

		if (mVignetteAdjuster != null) {
			mVignetteAdjuster.adjust(mFilterEntity.vignette);
		}

		// A single redraw after all seven values are set, instead of one per value.
		requestRender();
	}

	/**
	 * Maps a percentage linearly onto the range start to end. For example, 25 with start 0 and end
	 * 2 gives 2 * 25 / 100 + 0 = 0.5. Percentages outside 0 to 100 land outside the range.
	 */
	private float range(final int percentage, final float start, final float end) {
		return (end - start) * percentage / 100.0f + start;
	}

}
