/*
 * Draws a ring chart: a full grey ring, an orange arc for the progress, and the percentage centred
 * in the middle. Progress is stored clamped in a volatile field and redrawn through
 * postInvalidate, which is why setProgress may be called off the UI thread.
 */
package com.ixleria.shuangyu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 百分比圆环：灰色底环上按进度（0-100）画彩色圆弧，中间显示百分数。
 * setProgress 可在任意线程调用。
 */
public class PercentCircleView extends View {

    private static final int MAX = 100;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private volatile int mProgress;

    public PercentCircleView(Context context) {
        this(context, null);
    }

    public PercentCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(6 * density);
        mBgPaint.setColor(Color.parseColor("#E5E5E5"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(6 * density);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#FF9A00"));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(16 * density);
    }

    public void setProgress(int progress) {
        // Clamped to 0–100, so 150 shows 100% and -5 shows 0%.
        mProgress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mBgPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The ring sits in the largest centred square, inset by half the stroke on each side so
        // the stroke stays inside the view. A 200×100 view gets a 100 px square starting at x 50.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        mOval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(mOval, 0, 360, false, mBgPaint);
        // The arc starts at -90°, the top, and sweeps clockwise. Progress 25 gives 360 × 25 / 100
        // = 90°, a quarter circle. 360f makes the division float, so it does not truncate.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mProgressPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so subtracting the average of ascent and descent puts the text's
        // visual middle on the view's vertical centre.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(mProgress + "%", getWidth() / 2f, baseline, mTextPaint);
    }
}
