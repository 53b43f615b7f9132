/*
 * A centered text box with an icon above the text, added to the anchor as a hidden view when it is
 * built. Each show sets the icon and text, brings the box to the front and restarts a one-second
 * timer that hides it. hide cancels that timer, so no hide is left pending.
 */
package com.ixleria.media.ui.widget;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The box in the middle of the player that shows what a gesture is changing (brightness, volume,
 * seek target). It hides itself a second after the last change.
 */
class GestureTip {

    private static final long HIDE_DELAY = 1000;

    private final TextView mView;
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    GestureTip(RelativeLayout anchor) {
        mView = new TextView(anchor.getContext());
        mView.setTextColor(Color.WHITE);
        mView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mView.setGravity(Gravity.CENTER);
        mView.setBackgroundColor(Color.argb(0xB0, 0, 0, 0));
        // Converts 16 dp to pixels; at density 2 that is 32 px of padding and 16 px between the
        // icon and the text.
        int padding = (int) (16 * anchor.getResources().getDisplayMetrics().density);
        mView.setPadding(padding, padding, padding, padding);
        mView.setCompoundDrawablePadding(padding / 2);
        mView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        anchor.addView(mView, params);
    }

    void show(int iconRes, CharSequence text) {
        mView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        mView.setText(text);
        mView.setVisibility(View.VISIBLE);
        // Brings the box in front of views added to the anchor after it, such as popups.
        mView.bringToFront();
        // Removing the pending hide before posting again keeps the box visible until one second
        // after the last show, which is what happens during a continuous drag.
        mView.removeCallbacks(mHide);
        mView.postDelayed(mHide, HIDE_DELAY);
    }

    void hide() {
        mView.removeCallbacks(mHide);
        mView.setVisibility(View.GONE);
    }

    boolean isShowing() {
        return mView.getVisibility() == View.VISIBLE;
    }
}
