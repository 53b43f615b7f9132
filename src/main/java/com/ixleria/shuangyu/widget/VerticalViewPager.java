/*
 * A ViewPager that pages vertically by handing its base class touch events with X and Y swapped
 * and scaled to the view's proportions, and that installs a DefaultTransformer on its pages.
 */
package com.ixleria.shuangyu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;


public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new DefaultTransformer());
    }

    /**
     * 交换 X、Y 坐标（按宽高比例缩放）
     */
    private MotionEvent swapTouchEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // Mutates and returns the same event: on a 1080 by 1920 view, (540, 480) becomes (270,
        // 960), and applying it twice restores the original point.
        event.setLocation((event.getY() / height) * width, (event.getX() / width) * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            boolean result = super.onInterceptTouchEvent(swapTouchEvent(event));
            // Swaps back so the event passed on to children keeps its real coordinates.
            swapTouchEvent(event);
            return result;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(swapTouchEvent(event));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
