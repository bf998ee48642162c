/*
 * Application object that starts LitePal through its parent and sets up the utility library,
 * screen density and a Fresco image pipeline. It keeps a static instance plus a list of live
 * activities that BaseActivity adds to and removes from.
 */
package com.cyvoto.doctor.common.base;

import android.app.Activity;
import android.graphics.Bitmap;

import com.blankj.utilcode.utils.Utils;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import app.download.NetConfig;
import app.live.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

public class BaseApplication extends LitePalApplication {

	/**
	 * 集合中是来存activity的
	 */
	public List<Activity> activities;

	/**
	 * 初始化Fresco
	 */
	private void initFresco() {

		// Disk cache capped at 200 MB under the app's internal cache directory; downsampling and
		// RGB_565 bitmaps lower memory use.
		DiskCacheConfig config = DiskCacheConfig.newBuilder(this).setMaxCacheSize(200 * ByteConstants.MB).setBaseDirectoryPathSupplier(new Supplier<File>() {
			@Override
			public File get() {
				return getCacheDir(); //返回内部存储中的路径
			}
		}).build();
		ImagePipelineConfig frescoConfig = ImagePipelineConfig.newBuilder(this).setMainDiskCacheConfig(config).setDownsampleEnabled(true)
		.setBitmapsConfig(Bitmap.Config.RGB_565)// 使用内存要求比ARGB_8888少一半（无透明度）
		.build();
		Fresco.initialize(this, frescoConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
        Utils.init(this);
		// instance and activities are set here, before BaseActivity.onCreate calls
		// getInstance().addActivity; until then getInstance returns null.
		instance = this;
		activities = new ArrayList<>();
		ViewUtils.initDensity(this);
		initFresco();

	}

	// 单例
	public static BaseApplication instance;
	public static BaseApplication getInstance() {
		return instance;
	}

	/**
	 * 销毁activity的时候,记得把它从集合中移除
	 */
	public void removeActivity(Activity mActivity) {
		activities.remove(mActivity);
	}

	/**
	 * 创建Activity的时候,记得把它添加到集合里
	 */
	public void addActivity(Activity mActivity) {
		activities.add(mActivity);
	}

	public NetConfig getNetConfig() {

		return new NetConfig();
	}

	/**
	 * Matches by simple class name and returns the first registered activity with that name, or
	 * null when none matches.
	 */
	public Activity findActivity(String clsName){
		for(Activity activity : activities){
            if(activity.getClass().getSimpleName().equals(clsName)){
                return activity;
            }
        }
        return null;
	}

	public List<Activity> getActivities() {
		return activities;
	}
}
