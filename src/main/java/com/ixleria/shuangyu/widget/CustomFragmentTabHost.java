/*
 * A TabHost whose tabs are backed by fragments in a separate container. setup must run first: it
 * stores the FragmentManager and the container id and routes tab changes to this class. addTab
 * records a TabInfo for each tab. doTabChanged builds one transaction that hides the previous
 * tab's fragment and adds or shows the new one, and it runs only while the host is attached. On
 * attach, fragments recreated by the FragmentManager are matched back to their tabs by tag, so
 * each tab tag doubles as its fragment tag.
 */
package com.ixleria.shuangyu.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * 底部 Tab 的 Fragment 容器。与 FragmentTabHost 不同，切换 Tab 时只隐藏/显示 Fragment，
 * 不销毁视图，各个 Tab 的界面状态得以保留；getTabInfoForTag 可取到 Tab 对应的 Fragment。
 */
public class CustomFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Kept in insertion order; getTabInfoForTag returns the first entry with a given tag.
     */
    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnTabChangeListener mOnTabChangeListener;
    /**
     * The tab whose fragment is shown now; doTabChanged hides it on the next switch.
     */
    private TabInfo mLastTab;
    /**
     * True between attach and detach. While it is false, tab changes only notify the outside
     * listener, and the fragments are brought in line on the next attach.
     */
    private boolean mAttached;

    public static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        /**
         * Null until the tab is first shown or a restored fragment is found by its tag.
         */
        public Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /** TabSpec 的内容用一个空 View 占位，真正的内容是 Fragment */
    static class DummyTabFactory implements TabContentFactory {
        private final Context mContext;

        DummyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            // TabHost needs content for each tab; this empty view takes no space because the
            // fragment is the real content.
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public CustomFragmentTabHost(Context context) {
        super(context, null);
    }

    public CustomFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        // Registers with the superclass directly, because the override below only stores a
        // listener for forwarding.
        super.setOnTabChangedListener(this);
        // A view without an id saves no instance state, so the current tab would not survive
        // recreation.
        if (getId() == View.NO_ID) {
            setId(android.R.id.tabhost);
        }
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        // The stored listener is called after this host has switched fragments.
        mOnTabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(mContext));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);
        if (mAttached) {
            // 恢复状态时 Fragment 可能已存在，先把它隐藏
            info.fragment = mFragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isHidden()) {
                mFragmentManager.beginTransaction().hide(info.fragment).commitAllowingStateLoss();
            }
        }
        // The info is stored before super.addTab, because adding the first tab can select it, and
        // onTabChanged must then find it.
        mTabs.add(info);
        addTab(tabSpec);
    }

    public TabInfo getTabInfoForTag(String tag) {
        for (TabInfo info : mTabs) {
            if (info.tag.equals(tag)) {
                return info;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        for (TabInfo info : mTabs) {
            if (info.fragment == null) {
                // After recreation the FragmentManager may already hold a fragment under the tab's
                // tag; reusing it avoids a second copy.
                info.fragment = mFragmentManager.findFragmentByTag(info.tag);
            }
            if (info.fragment != null) {
                if (info.tag.equals(currentTag)) {
                    mLastTab = info;
                } else if (!info.fragment.isHidden()) {
                    if (ft == null) {
                        ft = mFragmentManager.beginTransaction();
                    }
                    ft.hide(info.fragment);
                }
            }
        }
        // Set before doTabChanged so that later changes are applied; the hides above and the
        // switch share one transaction.
        mAttached = true;
        ft = doTabChanged(currentTag, ft);
        if (ft != null) {
            ft.commitAllowingStateLoss();
            // Runs the transaction now so the current fragment is in place when attach returns.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (mAttached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commitAllowingStateLoss();
            }
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
        TabInfo newTab = getTabInfoForTag(tabId);
        // Nothing is done for an unknown tag, or when the tab is already the added, visible one.
        if (newTab == null || mLastTab == newTab && newTab.fragment != null && newTab.fragment.isAdded() && !newTab.fragment.isHidden()) {
            return ft;
        }
        if (ft == null) {
            ft = mFragmentManager.beginTransaction();
        }
        if (mLastTab != null && mLastTab != newTab && mLastTab.fragment != null) {
            ft.hide(mLastTab.fragment);
        }
        if (newTab.fragment == null) {
            // On the first visit the fragment is built from its class name and args and added
            // under the tab tag. Example: going from "home" to "me" for the first time hides home
            // and adds me; going back hides me and shows home without recreating it.
            newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
            ft.add(mContainerId, newTab.fragment, newTab.tag);
        } else {
            ft.show(newTab.fragment);
        }
        mLastTab = newTab;
        return ft;
    }
}
