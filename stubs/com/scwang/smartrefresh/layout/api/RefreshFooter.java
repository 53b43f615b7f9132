// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which no package registry serves.
package com.scwang.smartrefresh.layout.api;

/** The view below the content that a pull-up reveals. */
public interface RefreshFooter extends RefreshInternal {
    /** Shows (or stops showing) that there is no more data; returns whether the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
