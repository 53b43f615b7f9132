/*
 * Draws solid dividers between RecyclerView items. getItemOffsets reserves a strip of mItemSize
 * pixels below each item in a vertical list, or to its right in a horizontal one, and onDraw
 * paints a rectangle of the same size into that strip. Orientation is 1 for vertical and 0 for
 * horizontal, checked in the constructors, and the size is given in dp and converted to pixels
 * once. The colour is white unless a colour resource id is passed.
 */
package com.ixleria.shuangyu.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.ixleria.shuangyu.R;

public class DividerItemDecoration  extends RecyclerView.ItemDecoration {
    // 列表的方向：1 为垂直，0 为水平
    private int mOrientation = 1;
    /**
     * Divider thickness in pixels after conversion from dp. It also sets the gap in
     * getItemOffsets, so the drawn strip and the reserved space always match.
     */
    private int mItemSize = 1;
    private Paint mPaint;

    public DividerItemDecoration(Context context, int orientation, int dividerSize) {
        mOrientation = orientation;
        // mOrientation is assigned before this check, but the exception stops construction, so no
        // instance keeps an invalid value.
        if (orientation != 1 && orientation !=
                0) {
            throw new IllegalArgumentException("请传入正确的参数");
        }
        // The unit is dip, so dividerSize is scaled by screen density, e.g. 1 at density 3.0 gives
        // 3 px.
        mItemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize, context
                .getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(R.color.white));
        mPaint.setStyle(Paint.Style.FILL);
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize,
                                        int
            dashColor) {
        mOrientation = orientation;
        if (orientation != 1 && orientation !=
                0) {
            throw new IllegalArgumentException("请传入正确的参数");
        }
        mItemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize, context
                .getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // dashColor is a colour resource id, not an ARGB value, because it is resolved through
        // getColor.
        mPaint.setColor(context.getResources().getColor(dashColor));
        mPaint.setStyle(Paint.Style.FILL);
    }
    /**
     * Defaults to a white divider of 1 dp.
     */
    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == 1) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }


    // 绘制垂直列表的分割线
    private void drawVertical(Canvas c, RecyclerView parent) {
        // Dividers span the list's width minus its horizontal padding. For example, a child ending
        // at y=200 with bottom margin 8 and a 3 px size gets a strip from 208 to 211.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        // Every attached child, including the last, gets a divider, matching the offset that
        // getItemOffsets gives each item.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    // 绘制水平列表的分割线
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Mirrors drawVertical: the strip spans the padded height and starts at each child's right
        // edge plus its right margin.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() -
                parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView
                    .LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == 1) {
            // Only the bottom edge (or the right edge when horizontal) is offset, so the first
            // item has no gap before it.
            outRect.set(0, 0, 0, mItemSize);
        } else {
            outRect.set(0, 0, mItemSize, 0);
        }
    }
}
