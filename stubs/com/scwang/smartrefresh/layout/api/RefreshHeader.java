// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which no package registry serves.
package com.scwang.smartrefresh.layout.api;

/** The view above the content that a pull-down reveals. */
public interface RefreshHeader extends RefreshInternal {
}
