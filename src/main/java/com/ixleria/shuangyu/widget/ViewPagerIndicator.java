/*
 * Draws a row of dots for the pages of a ViewPager. setViewPager reads the page count and the
 * current page once, and adds a listener that updates the current index on each selection.
 * onMeasure sizes the view from the count, and onDraw centres the dots with the current one in
 * solid white.
 */
package com.ixleria.shuangyu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点指示器：每页一个圆点，当前页的圆点高亮，随 ViewPager 翻页更新。
 */
public class ViewPagerIndicator extends View {

    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius 3 dp and gap 8 dp, converted to pixels once.
     */
    private final float mRadius;
    private final float mSpacing;
    private int mCount;
    private int mCurrent;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpacing = 8 * density;
        mNormalPaint.setColor(Color.parseColor("#80FFFFFF"));
        mSelectedPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        // The count is read only here, so it reflects the adapter at the time of this call.
        mCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        mCurrent = viewPager.getCurrentItem();
        // Each call adds another listener to the pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                invalidate();
            }
        });
        // requestLayout is needed because the measured width depends on the count just read.
        requestLayout();
        invalidate();
    }

    public int getCurrent() {
        return mCurrent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2: radius 6 and gap 16, so 3 pages need 3 × 12 + 2 × 16 = 68 px plus
        // padding, and the height is 12 px plus padding.
        int width = (int) (mCount * mRadius * 2 + Math.max(0, mCount - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One page or none shows no dots, though the measured space for one dot remains.
        if (mCount <= 1) {
            return;
        }
        float total = mCount * mRadius * 2 + (mCount - 1) * mSpacing;
        // The row is centred in the actual width; in a 68 px view the dot centres fall at 6, 34
        // and 62.
        float x = (getWidth() - total) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(x, y, mRadius, i == mCurrent ? mSelectedPaint : mNormalPaint);
            x += mRadius * 2 + mSpacing;
        }
    }
}
