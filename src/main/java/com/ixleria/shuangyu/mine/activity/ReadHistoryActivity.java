/*
 * Hosts two ReadHistoryFragment pages in a ViewPager with tabs, tagged 1 and 2 and titled English
 * and Chinese history, plus one shared edit/cancel button in the header. Tapping the button
 * toggles edit mode on the visible page's fragment, then redraws the button from that fragment's
 * state. Selecting a page takes it out of edit mode if it was in it. changeEditModeInFragment lets
 * a fragment ask for a redraw by its tag.
 */
package com.ixleria.shuangyu.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.mine.adapter.CommonFragmentAdapter;
import com.ixleria.shuangyu.mine.fragment.ReadHistoryFragment;
import com.ixleria.shuangyu.mine.viewmodel.ReadHistoryViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 足迹界面
 */
public class ReadHistoryActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView tvEdit;
    private List<Fragment> fragmentList;
    private ReadHistoryFragment englishFragment;
    private ReadHistoryFragment chineseFragment;
    private CommonFragmentAdapter fragmentAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_history);
        initViews();
        initSet();
    }

    private void initViews() {
        tabLayout = findViewById(R.id.read_history_tablayout);
        viewPager = findViewById(R.id.read_history_viewpager);
        LinearLayout backLayout = findViewById(R.id.read_history_linear_back);
        backLayout.setOnClickListener(this);
        tvEdit = findViewById(R.id.read_history_tv_edit);
        tvEdit.setOnClickListener(this);

        fragmentList = new ArrayList<>();
        englishFragment = new ReadHistoryFragment();
        Bundle bundle1 = new Bundle();
        // Tag 1 is the page at index 0 and tag 2 the page at index 1. changeEditModeInFragment
        // depends on tag - 1 equalling the page index.
        bundle1.putInt("tag", ReadHistoryViewModel.TAG_US);
        englishFragment.setArguments(bundle1);
        fragmentList.add(englishFragment);
        chineseFragment = new ReadHistoryFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("tag", ReadHistoryViewModel.TAG_CN);
        chineseFragment.setArguments(bundle2);
        fragmentList.add(chineseFragment);
        fragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragmentList);
        List<String> titleList = new ArrayList<>();
        // Titles must follow the order of fragmentList so each tab labels the right page.
        titleList.add("英文足迹");
        titleList.add("中文足迹");
        fragmentAdapter.setPageTitle(titleList);
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initSet() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This acts on the newly selected page, not the one left behind. If that page is
                // in edit mode, it is toggled out before the button is redrawn.
                if (position == 0 && englishFragment.getEditStatus()) {
                    englishFragment.changeEditStatus();
                } else if (position == 1 && chineseFragment.getEditStatus()) {
                    chineseFragment.changeEditStatus();
                }
                changeEditMode();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.read_history_linear_back:
                finish();
                break;
            case R.id.read_history_tv_edit:
                // Only the visible page's fragment is toggled; the other page keeps its own edit
                // state.
                if (viewPager.getCurrentItem() == 0) {
                    englishFragment.changeEditStatus();
                } else if (viewPager.getCurrentItem() == 1) {
                    chineseFragment.changeEditStatus();
                }
                changeEditMode();
                break;
            default:
                break;
        }
    }

    /**
     * Reads edit state and data presence from the visible page. In edit mode the button shows "取消"
     * and is always enabled. Otherwise it shows "编辑" and is enabled only if the page has data,
     * turning gray when disabled.
     */
    private void changeEditMode() {
        boolean isEdit = false;
        boolean hasData = false;
        if (viewPager.getCurrentItem() == 0) {
            isEdit = englishFragment.getEditStatus();
            hasData = englishFragment.isHasData();
        } else if (viewPager.getCurrentItem() == 1) {
            isEdit = chineseFragment.getEditStatus();
            hasData = chineseFragment.isHasData();
        }
        if (!isEdit) {
            tvEdit.setText("编辑");
            if (!hasData) {
                tvEdit.setEnabled(false);
                tvEdit.setTextColor(getResources().getColor(R.color.text_gray));
            } else {
                tvEdit.setEnabled(true);
                tvEdit.setTextColor(getResources().getColor(R.color.mine_window_ensure_color));
            }
        } else {
            tvEdit.setText("取消");
            tvEdit.setEnabled(true);
            tvEdit.setTextColor(getResources().getColor(R.color.mine_window_ensure_color));
        }
    }

    public void changeEditModeInFragment(int fragmentTag) {
        // Converts the fragment's tag to a page index; for example, tag 2 gives 1. The button is
        // redrawn only when that page is visible, so a change on the hidden page leaves it alone.
        int realTag = fragmentTag - 1;
        if (realTag == viewPager.getCurrentItem()) {
            changeEditMode();
        }
    }

    private View getTabView(String title) {
        View v = LayoutInflater.from(this).inflate(R.layout.tab_item_read_history, null);
        TextView tv = v.findViewById(R.id.tab_item_history_text);
        tv.setText(title);
        return v;
    }

    private void setTabItemView(TabLayout.Tab tab,boolean isSelect){
        if(tab==null||tab.getCustomView()==null){
            return;
        }
        View view = tab.getCustomView();
        TextView tvText = view.findViewById(R.id.tab_item_history_text);
        View tvLine = view.findViewById(R.id.tab_item_history_line);
        if(isSelect){
            tvText.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvLine.setVisibility(View.VISIBLE);
        }else{
            tvText.setTextColor(getResources().getColor(R.color.text_black));
            tvLine.setVisibility(View.INVISIBLE);
        }
    }
}
