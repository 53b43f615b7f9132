/*
 * A ViewPager whose swiping can be turned off with setCanScroll. While it is off, move events are
 * consumed in dispatchTouchEvent and never reach the pager or its pages. Down events and all other
 * actions still pass through normally.
 */
package com.ixleria.shuangyu.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    private static final String TAG = CustomViewPager.class.getSimpleName();
    /**
     * Swiping is on by default.
     */
    private boolean isCanScroll = true;
    private float beforeX;

    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The new value applies from the next dispatched event, even in the middle of a gesture.
     */
    public void setCanScroll(boolean isCanScroll){
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.dispatchTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    beforeX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float afterX = ev.getX();
                    float v = afterX - beforeX;
                    beforeX = ev.getX();
                    // Returning true marks the move as handled without delivering it, so neither
                    // paging nor any scrolling in the child pages sees it.
                    return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
