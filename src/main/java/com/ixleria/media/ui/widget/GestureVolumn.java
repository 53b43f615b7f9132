package com.ixleria.media.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.widget.RelativeLayout;

import com.ixleria.media.ui.R;

/**
 * Volume by vertical drag: changes the media volume and shows it as a percentage. Small steps add
 * up until they reach a whole volume step.
 */
public class GestureVolumn {

    private final GestureTip mTip;
    private float mVolume = -1;

    private GestureVolumn(RelativeLayout anchor) {
        mTip = new GestureTip(anchor);
    }

    public static GestureVolumn create(RelativeLayout anchor) {
        return new GestureVolumn(anchor);
    }

    /** deltaPercent: share of the full range to add, e.g. -0.1f is ten points quieter; 0 only shows. */
    public void adjustVolume(Activity activity, float deltaPercent) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max <= 0) {
            return;
        }
        if (mVolume < 0 || !mTip.isShowing()) {
            mVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        mVolume = Math.min(Math.max(mVolume + deltaPercent * max, 0), max);
        int volume = Math.round(mVolume);
        if (volume != audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
        mTip.show(R.drawable.vp_vol_icon_big, volume * 100 / max + "%");
    }

    public void hide() {
        mTip.hide();
    }
}
