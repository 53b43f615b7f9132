package com.ixleria.shuangyu.mine.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import java.util.List;

public class CommonFragmentAdapter extends FragmentPagerAdapter {
    List<Fragment> list;
    List<String> pageTitle;

    /**
     * pageTitle stays null until setPageTitle is called, and getPageTitle returns "" until then.
     */
    public CommonFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }


    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or empty title list gives "" for every page. A non-empty title list shorter
        // than the fragment list throws IndexOutOfBoundsException for the later positions.
        if (pageTitle == null || pageTitle.size() == 0) {
            return "";
        }
        return pageTitle.get(position);
    }

    public void setPageTitle(List<String> pageTitle){
        this.pageTitle = pageTitle;
    }

    // Pages are kept; nothing is destroyed when they leave the screen.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
