/*
 * A LinearLayoutManager whose child layout pass catches IndexOutOfBoundsException and logs it
 * instead of crashing.
 */
package com.ixleria.shuangyu.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * 线性布局管理器：数据在刷新/加载更多时被替换，RecyclerView 布局时可能抛出
 * "Inconsistency detected" 的 IndexOutOfBoundsException，这里捕获它，下一次布局再恢复。
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = "MyLinearLayoutManager";

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only the message is logged, and the pass ends with whatever children were already
            // laid out; any other exception type still propagates.
            Log.e(TAG, "onLayoutChildren: " + e.getMessage());
        }
    }
}
