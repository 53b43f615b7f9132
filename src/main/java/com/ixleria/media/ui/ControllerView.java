package com.ixleria.media.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * The player area: holds the video view and the controller overlays, and turns touches on it into
 * gestures for the current controller. A touch that does not move is a tap on the video. A drag
 * that is mostly horizontal seeks (type 2); a vertical one changes brightness on the left half
 * (type 0) and volume on the right half (type 1).
 */
public class ControllerView extends RelativeLayout {

    public interface OnControlEventListener {
        /** type: 0 brightness area, 1 volume area, 2 video area. */
        void onTap(int type);

        /**
         * deltaX: horizontal distance from where the touch began, as a share of the width.
         * deltaY: for types 0 and 1, the upward move since the last event, as a share of the height;
         * for type 2, the vertical distance from where the touch began.
         */
        void onTouchMove(int type, float deltaX, float deltaY);

        void onTouchUp(int type);
    }

    public static final int TYPE_BRIGHTNESS = 0;
    public static final int TYPE_VOLUME = 1;
    public static final int TYPE_VIDEO = 2;
    private static final int TYPE_NONE = -1;

    private OnControlEventListener mGestureListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private int mType = TYPE_NONE;

    public ControllerView(Context context) {
        this(context, null);
    }

    public ControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setGestureListener(OnControlEventListener listener) {
        mGestureListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureListener == null || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - mDownX;
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mLastY = mDownY;
                mType = TYPE_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mType == TYPE_NONE) {
                    if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
                        return true;
                    }
                    if (Math.abs(dx) > Math.abs(dy)) {
                        mType = TYPE_VIDEO;
                    } else {
                        mType = mDownX < getWidth() / 2f ? TYPE_BRIGHTNESS : TYPE_VOLUME;
                    }
                }
                if (mType == TYPE_VIDEO) {
                    mGestureListener.onTouchMove(TYPE_VIDEO, dx / getWidth(), dy / getHeight());
                } else {
                    mGestureListener.onTouchMove(mType, dx / getWidth(), (mLastY - event.getY()) / getHeight());
                    mLastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mType == TYPE_NONE) {
                    performClick();
                    mGestureListener.onTap(TYPE_VIDEO);
                } else {
                    mGestureListener.onTouchUp(mType);
                }
                mType = TYPE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mType != TYPE_NONE) {
                    mGestureListener.onTouchUp(mType);
                }
                mType = TYPE_NONE;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
