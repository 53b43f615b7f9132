// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which no package registry serves.
package com.scwang.smartrefresh.layout.listener;

/** One listener for both refresh and load-more. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
