/*
 * Wraps one SharedPreferences file, named "agent_online_setting_" plus the package name, behind
 * typed getters and setters for a few fixed keys. The file handle, its editor and the context are
 * static, so every caller of getInstance shares them. getInstance must run with a non-null context
 * before any accessor, because the preferences and editor are set only there.
 */
package net.ixleria.lib.analytics.utils;

import android.content.Context;
import android.content.SharedPreferences;

import net.ixleria.lib.net.utils.CommonUtil;

public class SettingSharedPreferences {
    /**
     * Opened on the first getInstance call that has a context; later calls with other contexts
     * keep this same file.
     */
    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor mSaveEditor;
    private static Context mContext;
    /**
     * Created eagerly; getInstance returns this one object whatever context it receives.
     */
    private static SettingSharedPreferences spUtil = new SettingSharedPreferences();

    public static SettingSharedPreferences getInstance(Context context) {
        // Stores the application context when there is one, otherwise the given context; a null
        // context stays null and the file is not opened.
        mContext = (context != null && context.getApplicationContext() != null) ? context.getApplicationContext() : context;
        if (saveInfo == null && mContext != null) {
            saveInfo = mContext.getSharedPreferences("agent_online_setting_"
                    + CommonUtil.getPackageName(context), Context.MODE_PRIVATE);
            // One editor is reused by every setter, and each setter commits synchronously, so the
            // write reaches storage before the call returns.
            mSaveEditor = saveInfo.edit();
        }
        return spUtil;
    }

    /**
     * 是否包含key
     */
    public boolean isContainKey(String key) {
        return saveInfo.contains(key);
    }

    public String getString(String key) {
        return saveInfo.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return saveInfo.getString(key, defaultValue);
    }

    public boolean clearItem(String key) {
        mSaveEditor.remove(key);
        // Returns commit's result, which is false if the write to storage failed.
        return mSaveEditor.commit();
    }

    public boolean clearAllItem() {
        mSaveEditor.clear();
        return mSaveEditor.commit();
    }

    public void setLogMaxSize(long size) {
        mSaveEditor.putLong("LOG_MAX_SIZE", size);
        mSaveEditor.commit();
    }

    public long getLogMaxSize() {
        // Defaults to 1 when the key was never set.
        return saveInfo.getLong("LOG_MAX_SIZE", 1L);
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
        // Defaults to 0 when no time has been recorded.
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
