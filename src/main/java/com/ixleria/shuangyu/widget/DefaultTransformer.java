/*
 * A page transformer that cancels the pager's horizontal slide and instead moves each page
 * vertically by its height times its position.
 */
package com.ixleria.shuangyu.widget;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View view, float position) {
        // 抵消横向滑动，改为纵向移动
        view.setTranslationX(view.getWidth() * -position);
        // For example, position 1 shifts a page one full height down, and position -1 shifts it
        // one full height up.
        view.setTranslationY(position * view.getHeight());
    }

}
