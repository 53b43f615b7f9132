/*
 * Shared mode and timing constants. Each interval product is computed in int and then widened to
 * long; for example, 4 * 3600 * 1000 gives 14,400,000.
 */
package com.ixleria.media.ui.common;

public class MediaConstants {

	/**
	 * 下载模式
	 */
	public static final String DOWNLOAD_MODE_SELF = "0";

	/**
	 * 检查配置文件相关逻辑间隔 14400*1000
	 */
	public static final long DEFAULT_CHECK_CONFIG_INTERVAL = 4 * 3600 * 1000;
	/**
	 * 预缓存间隔 43200*1000
	 */
	public static final long DEFAULT_PRECACHE_INTERVAL = 12 * 3600 * 1000;
	/**
	 * 显示间隔
	 */
	public static final long DEFAULT_SHOW_INTERVAL = 10 * 60 * 1000;

	/**
	 * 图片显示时长
	 */
	public static final int DEFAULT_IMG_SHOW_DURATION = 1000;
}
