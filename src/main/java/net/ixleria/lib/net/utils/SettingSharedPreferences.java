/*
 * Process-wide singleton that keeps one SharedPreferences file and its editor in static fields and
 * stores a log size limit, a file name, a record time, an IMEI and a resolution. getInstance must
 * be called before any other method, because only it opens the file; the first call with a
 * non-null context fixes the file for the life of the process. Every setter commits synchronously
 * and ignores the result, while clearItem and clearAllItem return it.
 */
package net.ixleria.lib.net.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingSharedPreferences {
	private static Context mContext;
	private static SettingSharedPreferences spUtil = new SettingSharedPreferences();
	private static SharedPreferences saveInfo;
	private static SharedPreferences.Editor mSaveEditor;

	public static SettingSharedPreferences getInstance(Context context) {
		// Prefers the application context so the static field does not hold a shorter-lived one;
		// mContext is replaced on every call.
		mContext = (context != null && context.getApplicationContext() != null) ? context.getApplicationContext() : context;
		// The file is opened only once; if every earlier call passed null, saveInfo stays null and
		// instance methods throw NullPointerException.
		if (saveInfo == null) {
			if ((mContext != null)) {
				saveInfo = mContext.getSharedPreferences(
						"agent_online_setting_" + CommonUtil.getPackageName(context),
						Context.MODE_PRIVATE);
				// Every setter and clear method reuses this one editor, and each commit writes all
				// changes pending on it.
				mSaveEditor = saveInfo.edit();
			}

		}
		return spUtil;
	}

	// 检查sp中是否包含该值
	public boolean isContainKey(String name) {
		return saveInfo.contains(name);
	}

	public String getString(String name) {
		return saveInfo.getString(name, "");
	}

	public String getString(String name, String defaultValue) {
		return saveInfo.getString(name, defaultValue);
	}

	public boolean clearItem(String name) {
		mSaveEditor.remove(name);
		return mSaveEditor.commit();
	}

	// 清空所有值
	public boolean clearAllItem() {
		mSaveEditor.clear();
		return mSaveEditor.commit();
	}

	public void setLogMaxSize(long maxSize) {
		mSaveEditor.putLong("LOG_MAX_SIZE", maxSize);
		mSaveEditor.commit();
	}

	public long getLogMaxSize() {
		// Defaults to 1 when never set.
		return saveInfo.getLong("LOG_MAX_SIZE", 1l);
	}

	public void setFileName(String name) {
		mSaveEditor.putString("FILE_NAME", name);
		mSaveEditor.commit();
	}

	public String getFileName() {
		return saveInfo.getString("FILE_NAME", "");
	}

	public void setPreRecordTime(long millisTime) {
		mSaveEditor.putLong("PRE_RECORD_TIME", millisTime);
		mSaveEditor.commit();
	}

	public long getPreRecordTime() {
		return saveInfo.getLong("PRE_RECORD_TIME", 0);
	}

	public void setRecordImei(String imei) {
		mSaveEditor.putString("RECORD_IMEI", imei);
		mSaveEditor.commit();
	}

	public String getRecordImei() {
		return saveInfo.getString("RECORD_IMEI", "");
	}

	public void setResolution(String resolution) {
		mSaveEditor.putString("RESOLUTION", resolution);
		mSaveEditor.commit();
	}

	public String getResolution() {
		return saveInfo.getString("RESOLUTION", "");
	}
}
