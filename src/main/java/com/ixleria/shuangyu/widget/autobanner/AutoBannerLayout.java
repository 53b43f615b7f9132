/*
 * Hosts the banner pager with a row of indicator dots beneath it and keeps the selected dot in
 * step with the page shown. Setting a list rebuilds the adapter data and one dot per entry,
 * selects the dot for the current page, then starts auto-scrolling and swiping only when there are
 * two or more entries. An inner page listener maps each selected pager position back to a list
 * index with a modulo and moves the selection from the previous dot to the new one. releaseBanner
 * stops the auto-scroll.
 */
package com.ixleria.shuangyu.widget.autobanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.entity.BannerEntity;

import java.util.List;

public class AutoBannerLayout extends RelativeLayout implements IAutoBannerListener {
    private static final String TAG = "AutoBannerLayout";

    private AutoBannerAdapter mAdapter;
    private LinearLayout mIndicatorLayout;
    private OnAutoPageChangeListener mOnAutoPageChangeListener;

    private BannerViewPager mViewPager;

    private List<BannerEntity> mBannerEntities;

    /**
     * This constructor skips init, so the pager, adapter and indicator fields stay null.
     */
    public AutoBannerLayout(Context context) {
        super(context);
    }

    public AutoBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoBannerLayout(Context context, List<BannerEntity> entities) {
        super(context);
        this.mBannerEntities = entities;
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated without a parent and then added, so the root attributes of its
        // layout params are not applied against this view.
        View view = LayoutInflater.from(context).inflate(R.layout.auto_banner_layout, null);
        addView(view);
        mViewPager = (BannerViewPager) view.findViewById(R.id.viewPager);
        mIndicatorLayout = (LinearLayout) view.findViewById(R.id.indicator_layout);
        mAdapter = new AutoBannerAdapter(getContext(), mBannerEntities);
        mViewPager.setAdapter(mAdapter);
        // The pager is given a show time of 4000 and a leftward direction for its automatic
        // scrolling.
        mViewPager.setShowTime(4000);
        mViewPager.setDirection(BannerViewPager.Direction.LEFT);
        mOnAutoPageChangeListener = new OnAutoPageChangeListener();
        mViewPager.addOnPageChangeListener(mOnAutoPageChangeListener);

        setBannerEntities(mBannerEntities);
    }

    public void setBannerEntities(List<BannerEntity> entities) {
        if(entities != null){
            Log.d(TAG, "setBannerEntities==>entities size=" + entities.size());
        }
        // A null or empty list clears the dots and stops auto-scroll, but the adapter keeps its
        // previous data.
        if (entities == null || entities.size() == 0) {
            mIndicatorLayout.removeAllViews();
            mViewPager.stop();
            this.mBannerEntities = entities;
            return;
        }

        this.mBannerEntities = entities;
        initBannerData();
        // A single entry neither starts auto-scroll nor allows swiping, so the banner stays on
        // that one page.
        if (entities.size() > 1) {
            mViewPager.start();
            mViewPager.setScrollEnabled(true);
        }else{
            mViewPager.setScrollEnabled(false);
        }
    }

    private void initBannerData() {
        mAdapter.setData(mBannerEntities);
        // 初始化indicator
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.padding4);
        lp.bottomMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.padding10);
        mIndicatorLayout.removeAllViews();
        // One dot per entry, all sharing one set of layout params. Disabled means unselected in
        // the selector background.
        for (int i = 0; i < mBannerEntities.size(); i++) {
            ImageView view = new ImageView(getContext());
            view.setBackgroundResource(R.drawable.banner_indicator_bg_selector);
            view.setEnabled(false);
            view.setLayoutParams(lp);
            mIndicatorLayout.addView(view);
        }
        // The dot for the current page starts selected and the listener's previous position is reset to match.
        int realPosition = mViewPager.getCurrentItem() % mBannerEntities.size();
        View view = mIndicatorLayout.getChildAt(realPosition);
        if (view != null) {
            view.setEnabled(true);
            mOnAutoPageChangeListener.preDotPosition = realPosition;
        }
    }

    public BannerViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Keeps preDotPosition, the index of the dot currently enabled, so that only two dots change
     * per page selection.
     */
    private class OnAutoPageChangeListener implements ViewPager.OnPageChangeListener {

        public int preDotPosition = 0;

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (mBannerEntities == null || mBannerEntities.isEmpty()) {
                return;
            }
            // 实际的position
            int realPosition = position % mBannerEntities.size();
            // 更新dots
            mIndicatorLayout.getChildAt(preDotPosition).setEnabled(false);
            mIndicatorLayout.getChildAt(realPosition).setEnabled(true);
            preDotPosition = realPosition;
        }
    }

    /**
     * Stops automatic scrolling only; the pager, adapter and dots are left in place.
     */
    public void releaseBanner() {
        if (mViewPager != null) {
            mViewPager.stop();
        }
    }
}
