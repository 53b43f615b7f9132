package com.ixleria.media.ui.widget;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ixleria.media.ui.R;
import com.ixleria.media.ui.menu.popup.SettingsPopup;

/**
 * Brightness by vertical drag: changes this window's brightness (1% to 100%) and shows the level.
 */
public class GestureBrightness {

    private final GestureTip mTip;

    private GestureBrightness(RelativeLayout anchor) {
        mTip = new GestureTip(anchor);
    }

    public static GestureBrightness create(RelativeLayout anchor) {
        return new GestureBrightness(anchor);
    }

    /** deltaPercent: share of the full range to add, e.g. 0.1f is ten points brighter; 0 only shows. */
    public void adjustBrightness(Activity activity, float deltaPercent) {
        float brightness = SettingsPopup.currentBrightness(activity) + deltaPercent;
        brightness = Math.min(Math.max(brightness, 0.01f), 1f);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
        mTip.show(R.drawable.vp_light_icon_big, Math.round(brightness * 100) + "%");
    }

    public void hide() {
        mTip.hide();
    }
}
