/*
 * Shows a battery icon whose drawable BatteryIcon picks from the charging state and dark mode,
 * with the charge level stored and passed on as the image level. setImageLevel records the level,
 * updateCharging swaps in the matching drawable and reapplies that level, and disable hides or
 * shows the view.
 */
package com.ixleria.media.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * @description 电量状态图标视图
 */
public class BatteryStatusIconView extends ImageView {

  private int mIconLevel;
  private boolean mCharging = false;
  private boolean mDisabled;
  private boolean mEnableDarkMode = false;

  public BatteryStatusIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setImageLevel(int level) {
    // The level is kept so getIcon and updateCharging can reuse it when the drawable is replaced.
    mIconLevel = level;
    super.setImageLevel(level);
    invalidate();
  }

  // 更新充电状态
  public void updateCharging(boolean charging) {
    mCharging = charging;
    final Drawable icon = getIcon();
    setImageDrawable(icon);
    setImageLevel(mIconLevel);
  }

  @Override
  public void setImageResource(int resId) {
    // 忽略外部设置的图片资源，图标由 getIcon() 决定
  }


  protected Drawable getIcon() {
    Drawable ret;
    if (mCharging) {
      ret = mEnableDarkMode
          ? BatteryIcon.getInstance(getContext()).getGraphicChargeIconDarkMode(mIconLevel)
          : BatteryIcon.getInstance(getContext()).getGraphicChargeIcon(mIconLevel);
    } else {
      ret = mEnableDarkMode
          ? BatteryIcon.getInstance(getContext()).getGraphicIconDarkMode(mIconLevel)
          : BatteryIcon.getInstance(getContext()).getGraphicIcon(mIconLevel);
    }

    return ret;
  }

  public void disable(boolean disable) {
    // Visibility only changes when the flag changes; disabling uses GONE, so the view also gives
    // up its layout space.
    if (mDisabled != disable) {
      mDisabled = disable;
      updateVisibility();
    }
  }

  protected void updateVisibility() {
    setVisibility(mDisabled ? View.GONE : View.VISIBLE);
  }

}
