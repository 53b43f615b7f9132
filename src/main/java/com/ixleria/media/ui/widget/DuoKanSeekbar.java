/*
 * A SeekBar that ignores touch input while disabled and otherwise behaves as the platform SeekBar.
 */
package com.ixleria.media.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class DuoKanSeekbar extends SeekBar {

    public DuoKanSeekbar(Context context) {
        super(context);
    }

    public DuoKanSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DuoKanSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private OnSeekBarChangeListener mDuokanListener;

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        // Listener registration goes straight to SeekBar.
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false leaves the touch unconsumed, so it can reach the parent view instead
            // of moving the thumb.
            return false;
        }
        return super.onTouchEvent(event);
    }
}
