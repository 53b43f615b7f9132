// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which no package registry serves.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

/** Makes the footer of every refresh layout that was given none. */
public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
