/*
 * A settings panel with two 0 to 100 sliders. Dragging the brightness slider sets this window's
 * screen brightness, and dragging the volume slider sets the music stream volume. Each time the
 * panel shows, onRefresh moves both sliders to the current values; this runs after onCreateView,
 * so the bars exist by then.
 */
package com.ixleria.media.ui.menu.popup;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.ixleria.media.ui.R;

/**
 * Brightness of this window and the media volume, each on a slider from 0 to 100.
 */
public class SettingsPopup extends BaseMenuPopup {

    private final Activity mActivity;
    private final AudioManager mAudioManager;
    private SeekBar mBrightnessBar;
    private SeekBar mVolumeBar;

    public SettingsPopup(Activity activity) {
        super(activity);
        mActivity = activity;
        mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected int getPopupWidth() {
        return mContext.getResources().getDimensionPixelSize(R.dimen.vp_menu_popup_settings_width);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.vp_menu_setting_header, parent, false);
        mBrightnessBar = (SeekBar) view.findViewById(R.id.brightness_seek_bar);
        mVolumeBar = (SeekBar) view.findViewById(R.id.audio_seek_bar);
        mBrightnessBar.setMax(100);
        mVolumeBar.setMax(100);
        mBrightnessBar.setOnSeekBarChangeListener(new SimpleSeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check stops the setProgress calls in onRefresh from writing their
                // values back.
                if (fromUser) {
                    WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                    // A value of 0 is raised to 1, so the lowest brightness is 0.01 and never
                    // zero; for example, progress 40 gives 0.4.
                    lp.screenBrightness = Math.max(progress, 1) / 100f;
                    mActivity.getWindow().setAttributes(lp);
                }
            }
        });
        mVolumeBar.setOnSeekBarChangeListener(new SimpleSeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Scales to the stream's range and rounds; for example, progress 50 with a
                    // maximum of 15 gives round(7.5) = 8.
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(progress * max / 100f), 0);
                }
            }
        });
        return view;
    }

    @Override
    protected void onRefresh() {
        // For example, a window that follows a system value of 128 gives about 0.502 and progress
        // 50.
        mBrightnessBar.setProgress(Math.round(currentBrightness(mActivity) * 100));
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Integer division: volume 8 of 15 gives 800 / 15 = 53. A maximum of 0 gives 0 rather than
        // dividing by zero.
        mVolumeBar.setProgress(max > 0 ? volume * 100 / max : 0);
    }

    /**
     * The window's own brightness, or the system's (0 to 255) while the window follows it.
     */
    public static float currentBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative value means the window follows the system setting, which is then read and
        // scaled to 0 to 1. If that setting is missing, 0.5 is used.
        if (brightness < 0) {
            try {
                brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
            } catch (Settings.SettingNotFoundException e) {
                brightness = 0.5f;
            }
        }
        return brightness;
    }

    /**
     * Leaves only onProgressChanged to be written for each slider.
     */
    private abstract static class SimpleSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
