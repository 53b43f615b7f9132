/*
 * Pages a caller-built list of Views through a ViewPager. instantiateItem adds the view at the
 * given position to the container and returns it as the page key, destroyItem removes that same
 * view, and isViewFromObject matches pages by identity.
 */
package com.ixleria.shuangyu.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ActiveAdPagerAdapter extends PagerAdapter {
    private List<View> mViews;

    public ActiveAdPagerAdapter(List<View> views) {
        mViews = views;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        container.addView(mViews.get(position));
        // The view itself is returned as the key, which is what lets the identity check in
        // isViewFromObject match it.
        return mViews.get(position);
    }


    @Override
    public int getCount() {
        // A null list counts as zero pages instead of throwing.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViews.get(position));
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
