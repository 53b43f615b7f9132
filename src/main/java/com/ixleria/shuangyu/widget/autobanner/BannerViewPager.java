/*
 * Pages the ViewPager by itself. start() sets running and posts the player runnable, which moves
 * one item forward (LEFT) or back (RIGHT) and then reposts itself every showTime milliseconds. A
 * finger press removes the pending post. Lifting or cancelling the gesture posts a fresh full
 * delay, but only while running. Detaching from the window drops the post, and reattaching
 * restores it if running is still set. The running flag is the state that stop(), touch handling
 * and window attachment all check. With scrolling disabled, touches are neither intercepted nor
 * consumed.
 */
package com.ixleria.shuangyu.widget.autobanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：start 后每隔 showTime 毫秒翻一页（LEFT 向后、RIGHT 向前），
 * 手指按住时暂停、抬起后继续；setScrollEnabled(false) 时不响应滑动。
 */
public class BannerViewPager extends ViewPager {

    public enum Direction {
        LEFT, RIGHT
    }

    private int showTime = 3000;
    private Direction direction = Direction.LEFT;
    private boolean scrollEnabled = true;
    private boolean running;

    private final Runnable player = new Runnable() {
        @Override
        public void run() {
            // The loop ends here without reposting if it was stopped, has no adapter, or has at
            // most one page. After that, only start() or a reattach while running schedules it
            // again.
            if (!running || getAdapter() == null || getAdapter().getCount() <= 1) {
                return;
            }
            int next = direction == Direction.LEFT ? getCurrentItem() + 1 : getCurrentItem() - 1;
            // At either end the page change is skipped, but the runnable still reposts. For
            // example, with LEFT, 3 items and index 2, next is 3, so nothing moves on each tick
            // until the user scrolls back.
            if (next >= 0 && next < getAdapter().getCount()) {
                setCurrentItem(next, true);
            }
            postDelayed(this, showTime);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * Calling stop() first removes any pending post, so repeated start() calls leave exactly one
     * scheduled run.
     */
    public void start() {
        stop();
        running = true;
        postDelayed(player, showTime);
    }

    public void stop() {
        running = false;
        removeCallbacks(player);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the pending post is removed and running stays true, so ACTION_UP or
                // ACTION_CANCEL can reschedule a full showTime delay.
                removeCallbacks(player);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (running) {
                    removeCallbacks(player);
                    postDelayed(player, showTime);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(player);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(player);
            postDelayed(player, showTime);
        }
    }
}
