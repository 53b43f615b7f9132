package com.ixleria.media.ui.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides the player's bars in from, and out to, their own edge. A view sliding in is made
 * VISIBLE first; a view that has slid out is GONE and back at its place. Each animator is
 * started before it is returned, so end() jumps it to that final state.
 */
public class AnimatorFactory {

    private static final long DURATION = 300;

    public static Animator animateInTopView(View view) {
        return slideIn(view, View.TRANSLATION_Y, -view.getHeight());
    }

    public static Animator animateOutTopView(View view) {
        return slideOut(view, View.TRANSLATION_Y, -view.getHeight());
    }

    public static Animator animateInBottomView(View view) {
        return slideIn(view, View.TRANSLATION_Y, view.getHeight());
    }

    public static Animator animateOutBottomView(View view) {
        return slideOut(view, View.TRANSLATION_Y, view.getHeight());
    }

    public static Animator animateInLeftView(View view) {
        return slideIn(view, View.TRANSLATION_X, -view.getWidth());
    }

    public static Animator animateOutLeftView(View view) {
        return slideOut(view, View.TRANSLATION_X, -view.getWidth());
    }

    public static Animator animateInRightView(View view) {
        return slideIn(view, View.TRANSLATION_X, view.getWidth());
    }

    public static Animator animateOutRightView(View view) {
        return slideOut(view, View.TRANSLATION_X, view.getWidth());
    }

    private static Animator slideIn(View view, android.util.Property<View, Float> property, float from) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, 0f);
        animator.setDuration(DURATION);
        animator.start();
        return animator;
    }

    private static Animator slideOut(final View view, final android.util.Property<View, Float> property, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, 0f, to);
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                property.set(view, 0f);
            }
        });
        animator.start();
        return animator;
    }
}
