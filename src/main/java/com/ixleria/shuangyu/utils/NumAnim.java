/*
 * Animates a TextView's number from startNum to num over duration milliseconds, printing whole
 * numbers when num has no fraction and one decimal place otherwise.
 */
package com.ixleria.shuangyu.utils;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * 数字滚动动画：TextView 的数字从 startNum 递增到 num
 */
public class NumAnim {

    public static void startAnim(final TextView textView, Float num, int startNum, int duration) {
        if (textView == null || num == null) {
            return;
        }
        final boolean isInteger = num == Math.floor(num);
        ValueAnimator animator = ValueAnimator.ofFloat(startNum, num);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // The int cast truncates each frame's value, e.g. 7.6 shows as 7, so an end value
                // of 8 appears only on the final frame.
                textView.setText(isInteger ? String.valueOf((int) value) : String.format("%.1f", value));
            }
        });
        animator.start();
    }
}
