/*
 * Static helpers that run property animations on a view: a slide-in from below the screen that
 * shows the view as it starts, and two pulses that shrink both axes and spring back.
 */
package com.ixleria.shuangyu.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Log;
import android.view.View;

public class AnimUtils {


    private static final String TAG = "AnimUtils";

    public static void showFromBottom(final View view, long duration) {
        view.clearAnimation();
        // Starts one screen height below the resting spot and moves to translationY 0, so the view
        // slides up into place.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationY", DisplayUtils.getScreenHeight(), 0)
        );
        // Passing -1 keeps the animator's default duration.
        if (duration != -1)
            anim.setDuration(duration);

        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d("AnimUtils", "onAnimationStart==>");
                // Visibility is set at start, so a hidden view appears already offset below the
                // screen rather than at its final spot.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d("AnimUtils", "onAnimationEnd==>");

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        anim.start();
    }


    /**
     * 点击效果
     *
     * @param view
     */
    public static void clickSacleAnim(View view) {
        // Both axes go 1 → 0.9 → 1 together over 300 ms, a brief 10% press dip.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(scaleX, scaleY);
        set.start();

    }

    /**
     * 缩放效果
     *
     * @param view
     */
    public static void sacleAnim(View view) {
        // The same pulse, deeper and slower: down to 70% over 600 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.7f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.7f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(600);
        set.playTogether(scaleX, scaleY);
        set.start();
    }
}
