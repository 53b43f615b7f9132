/*
 * Persists and reads the player's current playback speed as a string through one shared instance,
 * opening the SharedPreferences file lazily on the first store or read.
 */
package com.ixleria.media.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class KooMediaUIPreferences {

    private static KooMediaUIPreferences mInstance;
    private Context mContext;
    private SharedPreferences mPrefs;

    private static final String CURRENT_SPEED = "current_speed";

    private KooMediaUIPreferences(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the context passed on the first call; contexts passed on later calls are ignored.
     */
    public static KooMediaUIPreferences getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new KooMediaUIPreferences(context);
        }
        return mInstance;
    }

    /*播放器当前播放速度设置*/

    public void storeCurrentSpeed(String speed) {
        if (mPrefs == null) {
            // The file name and the entry key are both built from CURRENT_SPEED, an underscore and
            // getUserId(); mode 0 keeps the file private to the app.
            mPrefs = this.mContext.getSharedPreferences(CURRENT_SPEED + "_" + getUserId(), 0);
        }
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(CURRENT_SPEED + "_" + getUserId(), speed);
        editor.commit();
    }

    public String getCurrentSpeed() {
        if (mPrefs == null) {
            mPrefs = this.mContext.getSharedPreferences(CURRENT_SPEED + "_" + getUserId(), 0);
        }
        // Returns an empty string when no speed has been stored.
        return mPrefs.getString(CURRENT_SPEED + "_" + getUserId(), "");
    }

    private String getUserId() {
        return "";
    }

}
