package com.ixleria.shuangyu.bookshelves.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the shelf: the given drawable stretched across the whole width behind each row of the
 * grid, from the top of the row's first item to its bottom.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable shelfDrawable;

    public RecyclerItemDecoration(Context context, int drawableId) {
        shelfDrawable = ContextCompat.getDrawable(context, drawableId);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (shelfDrawable == null) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // One shelf per row, drawn for the row's first item.
            if (position == RecyclerView.NO_POSITION || position % spanCount != 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            shelfDrawable.setBounds(left, top, right, bottom);
            shelfDrawable.draw(c);
        }
    }
}
