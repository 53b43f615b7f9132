/*
 * Shows three pages of featured items (learning, works, library) in a swipeable pager with a
 * matching row of tabs, and lets the user switch every page between county scope and library
 * scope. initView must run before setListener, because setListener attaches the pager adapter and
 * click listeners to the views that initView looks up. Swipes and tab taps both end in
 * onPageSelected, which clears every tab highlight and then highlights the selected one, so the
 * tabs stay in step with the pager. The scope is held in local and is sent to all three fragments
 * together on each toggle.
 */
package com.ixleria.shuangyu.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.RootActivity;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.mine.adapter.LabelFragmentAdapter;
import com.ixleria.shuangyu.mine.fragment.LearnFragment;
import com.ixleria.shuangyu.mine.fragment.LibraryFragment;
import com.ixleria.shuangyu.mine.fragment.WorkFragment;
import com.ixleria.shuangyu.utils.AnimUtils;
import com.ixleria.shuangyu.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  特色列表
 */

public class FeatureListActivity extends RootActivity implements View.OnClickListener {

    private RelativeLayout workLl, learnLl, libraryLl;

    private LinearLayout backLl;
    private TextView tvSwitch, worksTv, learnTv, libraryTv, tvTitle;

    private TextView worksMarkTv, learnMarkTv, libraryMarkTv;

    private List<Fragment> mList;
    private WorkFragment workFragment;
    private LearnFragment learnFragment;
    private LibraryFragment libraryFragment;
    private ViewPager viewPager;
    private LabelFragmentAdapter adapter;

    /**
     * It starts at 0, so the screen opens in county scope and the first toggle moves it to
     * library.
     */
    private int local = 0; // 0    县   1  馆


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feature_list_activity);
        initView();
        setListener();
    }

    private void setListener() {

        learnFragment = new LearnFragment();
        workFragment = new WorkFragment();
        libraryFragment = new LibraryFragment();
        mList = new ArrayList<>();
        // The insertion order fixes the page indexes: 0 is learning, 1 is works and 2 is library,
        // which setTabState and the click cases rely on.
        mList.add(learnFragment);
        mList.add(workFragment);
        mList.add(libraryFragment);
        adapter = new LabelFragmentAdapter(getSupportFragmentManager(), mList);
        // With three pages, a limit of 2 keeps every fragment attached whichever page is shown, so
        // swiping does not tear pages down and rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        backLl.setOnClickListener(this);
        learnLl.setOnClickListener(this);
        workLl.setOnClickListener(this);
        libraryLl.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);

        // The switch is hidden only when the stored flag is explicitly false; a missing key counts
        // as bound. INVISIBLE rather than GONE keeps its space, so the header does not shift.
        if (!SPUtils.getBoolean("library_bind", true)) {
            tvSwitch.setVisibility(View.INVISIBLE);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clearing all three tabs before highlighting one means exactly one tab ends up
                // marked.
                resetTabState();
                setTabState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Colors the label and shows the marker view for the tab at this position; any index outside 0
     * to 2 leaves every tab cleared.
     */
    private void setTabState(int position) {
        switch (position) {
            case 0:
                learnTv.setTextColor(getResources().getColor(R.color.mine_window_ensure_color));
                learnMarkTv.setVisibility(View.VISIBLE);
                break;
            case 1:
                worksTv.setTextColor(getResources().getColor(R.color.mine_window_ensure_color));
                worksMarkTv.setVisibility(View.VISIBLE);
                break;
            case 2:
                libraryTv.setTextColor(getResources().getColor(R.color.mine_window_ensure_color));
                libraryMarkTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void resetTabState() {
        learnTv.setTextColor(getResources().getColor(R.color.mine_userinfo_text_color));
        worksTv.setTextColor(getResources().getColor(R.color.mine_userinfo_text_color));
        libraryTv.setTextColor(getResources().getColor(R.color.mine_userinfo_text_color));
        learnMarkTv.setVisibility(View.INVISIBLE);
        worksMarkTv.setVisibility(View.INVISIBLE);
        libraryMarkTv.setVisibility(View.INVISIBLE);
    }


    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        backLl = (LinearLayout) findViewById(R.id.back_ll);
        learnLl = (RelativeLayout) findViewById(R.id.learn_ll);
        workLl = (RelativeLayout) findViewById(R.id.work_ll);
        libraryLl = (RelativeLayout) findViewById(R.id.library_ll);

        learnTv = (TextView) findViewById(R.id.learn_tv);
        worksTv = (TextView) findViewById(R.id.work_tv);
        libraryTv = (TextView) findViewById(R.id.library_tv);


        learnMarkTv = (TextView) findViewById(R.id.learn_mark_tv);
        worksMarkTv = (TextView) findViewById(R.id.work_mark_tv);
        libraryMarkTv = (TextView) findViewById(R.id.library_mark_tv);

        tvSwitch = (TextView) findViewById(R.id.feature_switch);

        tvTitle = (TextView) findViewById(R.id.feature_title);

    }

    public void goBack() {
        finish();
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {

            case R.id.learn_ll: // 学习特色
                // This is an animated page change; onPageSelected then updates the tab highlight,
                // so the tabs are not touched here.
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.work_ll:
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.library_ll:
                viewPager.setCurrentItem(2, true);
                break;
            case R.id.feature_switch:

                //埋点
                DbHelper.getInstance(this).addDataCollection(66053000, System.currentTimeMillis(), 0, 0);

                // The event is recorded and the tap is animated even when the toggle below is then
                // ignored.
                AnimUtils.clickSacleAnim(tvSwitch);

                // While any fragment is still loading, the tap is dropped, so local and the labels
                // never get ahead of data that is still arriving.
                if (workFragment.isLoading() || learnFragment.isLoading() || libraryFragment.isLoading()) {
                    return;
                }

                // With local at 0, a tap sets it to 1 and shows the library texts; a second tap
                // returns it to 0 and the county texts.
                if (local == 1) {
                    local = 0;
                    tvSwitch.setText(getString(R.string.feature_county));
                    tvTitle.setText(getString(R.string.feature_title_county));
                } else {
                    local = 1;
                    tvSwitch.setText(getString(R.string.feature_library));
                    tvTitle.setText(getString(R.string.feature_title_library));
                }
                // All three fragments reload with the new scope, not only the visible one.
                learnFragment.getData(local);
                workFragment.getData(local);
                libraryFragment.getData(local);

                break;
            case R.id.back_ll:
                finish();
                break;
        }

    }
}
