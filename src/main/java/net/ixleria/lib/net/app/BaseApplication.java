/*
 * Gathers device and app identity values into static fields when the application is created, so
 * subclasses can build a common request header map from them. It also keeps the server clock and
 * its offset from the local clock in private shared preferences. onCreate must run before
 * generateHeadMap, or the map holds nulls. The three time methods open the same preferences file
 * on first use and share it through mPrefs.
 */
package net.ixleria.lib.net.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;

import net.ixleria.lib.net.utils.CommonUtil;
import net.ixleria.lib.net.utils.LogUtil;

public class BaseApplication extends Application {
	public static final String TAG = "BaseApplication";
	/**
	 * Set in onCreate to the running application object.
	 */
	protected static BaseApplication mInstance;
	public static int mScreenHeight;
	public static int mScreenWidth;
	public static String mAppName;
	public static String mVersion;
	public static String mProtocolVersion;
	public static String mImei;
	public static String mMacAddress;
	public static String mPlatform;
	public static String mModel;
	public static String mScreenHeightKey = "height";
	public static String mScreenWidthKey = "width";
	public static String mScreenSize;
	public static String mChannel;
	public static String PACKAGE_NAME;
	/**
	 * 制造商
	 */
	public static String mVendor;

	public static boolean isTest = false;

	public void onCreate() {
		super.onCreate();
		mInstance = this;

		// 初始化APP版本信息，作为公共头部信息
		HashMap<String, Integer> hashMap = CommonUtil.initScreenSize(mInstance, mScreenWidthKey, mScreenHeightKey);
		// The key strings passed to initScreenSize are the ones read back here, so the two must
		// stay in step, or a missing entry fails when unboxed.
		mScreenHeight = hashMap.get(mScreenHeightKey).intValue();
		mScreenWidth = hashMap.get(mScreenWidthKey).intValue();
		mAppName = CommonUtil.getAppName(mInstance);
		LogUtil.d(TAG, "AppName : " + mAppName);
		mVersion = CommonUtil.getCurVersion(mInstance);
		LogUtil.d(TAG, "Version : " + mVersion);
		// Appending an empty string turns the returned value into text.
		mProtocolVersion = CommonUtil.getHttpVersion(mInstance) + "";
		LogUtil.d(TAG, "ProtocolVersion : " + mProtocolVersion);
		mImei = CommonUtil.getDeviceID(mInstance);
		LogUtil.d(TAG, "IMEI : " + mImei);
		mMacAddress = CommonUtil.getMacAddress(mInstance);
		LogUtil.d(TAG, "MAC : " + mMacAddress);
		// Device type and SDK version joined by an underscore.
		mPlatform = CommonUtil.getDeviceType(this) + "_"
				+ CommonUtil.getSdkVersion(this);
		LogUtil.d(TAG, "Platform : " + mPlatform);
		mModel = CommonUtil.getManufacturer(mInstance) + ","
				+ CommonUtil.getUserAgent(mInstance);
		LogUtil.d(TAG, "Model : " + mModel);
		// For example, width 1080 and height 1920 give "1080*1920".
		mScreenSize = mScreenWidth + "*" + mScreenHeight;
		LogUtil.d(TAG, "ScreenSize : " + mScreenSize);
		mVendor = CommonUtil.getVendor(mInstance);
		LogUtil.d(TAG, "Vendor : " + mVendor);
		mChannel = CommonUtil.getChannelByInt(mInstance);
		LogUtil.d(TAG, "Channel : " + mChannel);
		PACKAGE_NAME = CommonUtil.getPackageName(mInstance);

	}

	/**
	 * 生成公共Head信息
	 */
	protected HashMap<String, String> generateHeadMap() {
		// A new map on each call, so a caller can change it without touching the static fields.
		HashMap<String, String> headMap = new HashMap<String, String>();
		headMap.put("app_name", mAppName);
		headMap.put("version", mVersion);
		headMap.put("protocol_version", mProtocolVersion);
		headMap.put("imei", mImei);
		headMap.put("mac_address", mMacAddress);
		headMap.put("platform", mPlatform);
		headMap.put("model", mModel);
		headMap.put("screensize", mScreenSize);
		headMap.put("vendor", mVendor);
		headMap.put("channel", mChannel);
		return headMap;
	}

	// 存储服务器时间的sharedPreferences名称
	public static final String TIME_PREFE = "net_lib_server_time";
	// 服务器时间和客户端时间差的key
	public static final String SERVER_AND_CLIENT_TIME_DIFFERENCE = "server_and_client_time_difference";
	// 记录服务器的时间 key
	public static final String SERVER_TIME = "server_time";

	private SharedPreferences mPrefs;

	/**
	 * 存储服务器的时间
	 */
	public synchronized void saveServerTime(long serverTime) {
		// The preferences are fetched on first use by whichever method runs first.
		if (mPrefs == null) {
			mPrefs = this
					.getSharedPreferences(TIME_PREFE, Context.MODE_PRIVATE);
		}
		Editor editor = mPrefs.edit();
		editor.putLong(SERVER_TIME, serverTime);
		// A positive value means the server is ahead; for example, server 1,000,500 and local
		// 1,000,000 store 500.
		long diffenrentTime = serverTime - System.currentTimeMillis();
		// 保存服务器和客户端的时间差（毫秒）
		editor.putLong(SERVER_AND_CLIENT_TIME_DIFFERENCE, diffenrentTime);
		// commit writes synchronously, so a later read sees both values.
		editor.commit();
	}

	/**
	 * 获取服务器和客户端时间的差（毫秒）
	 */
	public long getServerClentDifferentTime() {
		if (mPrefs == null) {
			mPrefs = this
					.getSharedPreferences(TIME_PREFE, Context.MODE_PRIVATE);
		}
		// Returns 0 when no server time has been saved yet.
		return mPrefs.getLong(SERVER_AND_CLIENT_TIME_DIFFERENCE, 0);
	}

	/**
	 * 获取服务器时间
	 */
	public long getServerTime() {
		if (mPrefs == null) {
			mPrefs = this
					.getSharedPreferences(TIME_PREFE, Context.MODE_PRIVATE);
		}
		// Returns 0 until saveServerTime has run at least once.
		return mPrefs.getLong(SERVER_TIME, 0);
	}
}
