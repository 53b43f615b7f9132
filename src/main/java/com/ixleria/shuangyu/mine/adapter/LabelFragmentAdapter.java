package com.ixleria.shuangyu.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the ranking screen: one fragment per label (works, learning, library), kept in the
 * order of the list.
 */
public class LabelFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;

    public LabelFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }
}
