/*
 * Manages playback speed choices for a player UI: speed labels come from a string array resource,
 * are wrapped as popup items keyed by their string hash, and the current choice is kept in a
 * lazily filled field. A selection from the popup parses the label, applies it through the player
 * controller and stores the label in preferences. setSpeed and getCurrentSpeed fall back to the
 * stored label, then to a default, when no choice exists yet. Labels are read as a number followed
 * by one trailing character.
 */
package com.ixleria.media.ui.common;

import android.app.Activity;

import com.ixleria.media.ui.IxleriaMediaUi;
import com.ixleria.media.ui.R;
import com.ixleria.media.ui.listener.ISpeedListener;
import com.ixleria.media.ui.menu.popup.ItemWraper;
import com.ixleria.media.ui.menu.popup.ListPopupWindow;
import com.ixleria.media.ui.utils.KooMediaUIPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 用来设置播放速度
 */
public class SpeedUtils {
    private WeakReference<Activity> mActivity;
    private IxleriaMediaUi        ixleriaMediaUi;
    private ISpeedListener         iSpeedListener;
    /**
     * Currently chosen speed item, null until a popup selection or getLocalSpeed fills it.
     */
    private       ItemWraper       currentSpped;
    private       String[]         speeds;        //可以选择的播放速度

    public SpeedUtils(Activity activity, IxleriaMediaUi ixleriaMediaUi) {
        this.ixleriaMediaUi = ixleriaMediaUi;
        this.mActivity = new WeakReference<Activity>(activity);
        // The activity is dereferenced here, so it must still be alive when this object is
        // constructed.
        speeds = mActivity.get().getResources().getStringArray(R.array.planets_array);
    }

    public ISpeedListener getSppeedListener() {

        // The listener is built once and reused on later calls, but getSpeedList builds a fresh
        // item list from speeds on every call.
        if (iSpeedListener == null) {
            iSpeedListener = new ISpeedListener() {
                @Override
                public ArrayList<ItemWraper> getSpeedList() {
                    ArrayList<ItemWraper> iteamList = new ArrayList<>();
                    int length = speeds.length;
                    for (int i = 0; i < length; i++) {
                        iteamList.add(new ItemWraper(speeds[i], speeds[i].hashCode()));
                    }
                    return iteamList;
                }

                @Override
                public ListPopupWindow.OnSourceSelectListener getSpeedSelectListener() {
                    return onSpeedSelectListener;
                }

                @Override
                public ItemWraper getCurrentSpeed() {
                    if (currentSpped == null) {
                        getLocalSpeed();
                    }
                    return currentSpped;
                }
            };
        }
        return iSpeedListener;
    }

    private ListPopupWindow.OnSourceSelectListener onSpeedSelectListener = new ListPopupWindow.OnSourceSelectListener() {
        @Override
        public void onSourceSelect(int position, ItemWraper resource) {
            // 去掉末尾的 "X" 得到速度值，设置到播放器并存到本地
            float speed = Float.valueOf((String) resource.getSource().subSequence(0, resource.getSource().length() - 1));
            ixleriaMediaUi.getMeidaPlayerController().setSpeed(speed);
            currentSpped = resource;
            if (mActivity != null) {
                KooMediaUIPreferences.getInstance(mActivity.get()).storeCurrentSpeed(currentSpped.getSource());
            }

        }
    };

    /**
     * 设置播放速
     */
    public void setSpeed() {
        if (currentSpped == null) {
            getLocalSpeed();
        }
        if (currentSpped != null) {
            float speed = Float.valueOf((String) currentSpped.getSource().subSequence(0, currentSpped.getSource().length() - 1));
            // Unlike a popup selection, this applies the speed through ixleriaMediaUi itself and
            // writes nothing to preferences.
            ixleriaMediaUi.setSpeed(speed);
        }
    }

    private void getLocalSpeed() {
        if (currentSpped == null) {
            String currentSpeed = "";
            if (mActivity != null) {
                currentSpeed = KooMediaUIPreferences.getInstance(mActivity.get()).getCurrentSpeed();
            }
            // A non-empty stored label wins; otherwise the fourth array entry is used when the
            // array has more than four entries, else 1X.
            if (!"".equals(currentSpeed) && currentSpeed != null) {
                currentSpped = new ItemWraper(currentSpeed, currentSpeed.hashCode());
            } else {
                if (speeds.length > 4) {
                    currentSpped = new ItemWraper(speeds[3], speeds[3].hashCode());
                } else {
                    currentSpped = new ItemWraper("1X", "1X".hashCode());
                }
            }
        }
    }

    public static float ConvertItemWraperToFloat(ItemWraper itemWraper) {
        // Null items, null labels, or labels with no X anywhere fall back to 1X, which converts to
        // 1.0f.
        if (itemWraper == null || itemWraper.getSource() == null || !itemWraper.getSource().contains("X")) {
            itemWraper = new ItemWraper("1X", "1X".hashCode());
        }
        return Float.valueOf((String) itemWraper.getSource().subSequence(0, itemWraper.getSource().length() - 1));
    }
}
