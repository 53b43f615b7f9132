/*
 * Reports a click on a RecyclerView item with its typed data and position.
 */
package com.ixleria.shuangyu.base.listener;

/**
 * RecyclerView的ItemClick事件监听器
 */
public interface OnRecyclerViewItemClickListener<T> {

    void onItemClick(T data, int position);
}
