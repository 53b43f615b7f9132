/*
 * Grid layout manager that always opts into RecyclerView's auto-measure, so the grid sizes itself
 * from its laid-out rows.
 */
package com.ixleria.shuangyu.base.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 表格布局管理器：在 wrap_content / 嵌套滚动时测量全部行，使列表完整展开。
 * 头部、尾部占满一行由 BaseRecyclerViewHeaderFooterBindingAdapter 设置 SpanSizeLookup。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning true makes RecyclerView run a layout pass while measuring under wrap_content and
     * take its size from the children's bounds.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
