/*
 * A ScrollView that takes over a touch gesture once vertical finger travel exceeds the system
 * touch slop, so child views stop receiving that gesture. It also catches IllegalArgumentException
 * thrown by its own touch handling. The finger's position is stored on ACTION_DOWN and compared on
 * each ACTION_MOVE.
 */
package com.ixleria.shuangyu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.ixleria.shuangyu.utils.Logger;

/**
 * 判断事件拦截
 */
public class CustomScrollView extends ScrollView {
    //滑动距离及坐标
    private int downX = 0;
    /**
     * These hold raw screen coordinates. downX is recorded, but only downY is compared later.
     */
    private int downY = 0;
    //定义mTouchSlop，判断移动或滑动
    private int mTouchSlop;

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化ScrollView，主要是获取TouchSlop的值
     *
     * @param context Context
     */
    private void init(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // The slop is the device's scaled minimum distance in pixels for a touch to count as a
        // drag.
        mTouchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:    //按下获取坐标
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                break;

            case MotionEvent.ACTION_MOVE:
                // Raw coordinates keep the distance measured on the screen, independent of this
                // view's own scroll offset.
                int moveDy = (int) ev.getRawY();
                int dy = moveDy - downY;
                // For example, with a slop of 16 px, moving from y=500 to y=520 gives dy=20, which
                // intercepts the gesture. Horizontal movement alone never triggers this check.
                if (Math.abs(dy) > mTouchSlop) {   //如果为正在滑动
                    return true;
                }
                break;
            default:
                break;
        }
        // Any case not intercepted above falls back to ScrollView's own interception rules.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;
        // If ScrollView throws IllegalArgumentException, the error is logged and true is returned,
        // so the event still counts as consumed.
        try {
            ret = super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Logger.d("CustomScrollView 滑动异常");
        }
        return ret;
    }
}
