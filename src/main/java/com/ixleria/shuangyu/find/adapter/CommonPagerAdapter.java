/*
 * Feeds a ViewPager with fragments and tab titles from two caller lists, which setDatas swaps
 * together before notifying the pager. The page count follows the fragment list alone, and
 * FragmentStatePagerAdapter keeps only nearby fragments, saving the state of the rest. Titles are
 * looked up separately and clamped, so a title list shorter than the fragment list repeats its
 * last title.
 */
package com.ixleria.shuangyu.find.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用ViewPager适配器
 */

public class CommonPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * title
     */
    private List<String> mTabTitles;
    /**
     * List<Fragment>
     */
    private List<Fragment> mFragments;

    /**
     * CommonPagerAdapter
     *
     * @param fragmentManager FragmentManager
     * @param tabTitles        List<String>
     * @param fragments        List<Fragment>
     */
    public CommonPagerAdapter(FragmentManager fragmentManager, List<String> tabTitles, List<Fragment> fragments) {
        super(fragmentManager);
        this.mTabTitles = tabTitles;
        this.mFragments = fragments;
    }

    /**
     * 设置数据
     *
     * @param tabTitles        List<String>
     * @param fragments        List<Fragment>
     */
    public void setDatas(List<String> tabTitles, List<Fragment> fragments) {
        this.mTabTitles = tabTitles;
        this.mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list returns null, but getCount is 0 in those cases, so the pager does
        // not ask for a page.
        return mFragments != null && !mFragments.isEmpty() ? mFragments.get(position) : null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Delegates unchanged; the base class saves the fragment's state and removes it as the
        // page leaves the kept range.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        if (mTabTitles != null && !mTabTitles.isEmpty()) {
            // Example: with three titles, position 4 gives index 2, the last title; a null or
            // empty list gives "".
            int index = position >= mTabTitles.size() ? mTabTitles.size() - 1 : position;
            title = mTabTitles.get(index);
        }
        return title;
    }
}
