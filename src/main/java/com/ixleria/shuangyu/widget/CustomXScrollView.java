/*
 * Scroll view that takes over a touch gesture once the finger has moved vertically, from where it
 * was pressed, by more than the system touch slop. Until then, and for any other action,
 * interception is decided by the superclass.
 */
package com.ixleria.shuangyu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.andview.refreshview.XScrollView;

/**
 * ================================================
 * Description:解决滑动冲突
 * ================================================
 */

public class CustomXScrollView extends XScrollView {
    /**
     * Device-scaled distance, so the threshold tracks screen density.
     */
    private int mTouchSlop;//判定为滑动的最小距离
    private int downX;
    private int downY;

    public CustomXScrollView(Context context) {
        this(context, null);
    }

    public CustomXScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomXScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the comparison stable even if the view itself moves
                // while scrolling.
                downX = (int) e.getRawX();
                downY = (int) e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) e.getRawY();
                // Only vertical distance counts. For example, with a slop of 24 px, a press at y
                // 100 moving to y 130 (30 > 24) is intercepted, while purely horizontal movement
                // never triggers this branch.
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(e);
    }

}
