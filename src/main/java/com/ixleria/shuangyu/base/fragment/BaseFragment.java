/*
 * Inflates a data-binding layout for a fragment and holds back its one-time data loading until the
 * view exists and the fragment has been marked visible, so pages that a ViewPager preloads do not
 * load early. onCreateView inflates the layout from getLayoutId, passes the binding to initView,
 * then tries to load. setUserVisibleHint tries again whenever the fragment becomes visible. Both
 * paths go through lazyLoadData, which calls initData at most once per instance. Visibility,
 * pause, resume and hidden changes are also forwarded to VdsAgent.
 */
package com.ixleria.shuangyu.base.fragment;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.utils.Logger;

/**
 * subClass required implements :
 * 1）You must implement the  {@link BaseFragment#getLayoutId()}  to initialize your getLayoutId;
 * 2）Using the ViewDataBinding`s root view to initial your views;
 * 3）You must implement the  {@link BaseFragment#initData()}  to initialize your bussiness codes;
 */
@Instrumented
public abstract class BaseFragment extends Fragment {


    private static final String TAG = "BaseFragment";

    private ViewDataBinding  mBinding;
    protected abstract int getLayoutId();
    protected abstract void initView(ViewDataBinding binding);
    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initView(mBinding);
        // Set only after initView has run, so initData can rely on the views being set up.
        isInitView = true;
        // Covers the case where setUserVisibleHint(true) arrived before the view existed; if it
        // has not arrived yet, nothing loads here and the later visible hint does the loading.
        lazyLoadData();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    // 1.当前Fragment是否处于可见状态标志，防止因ViewPager的PreLoad机制而导致提前初始化数据
    private boolean isVisible = false;
    // 2.View是否已经初始化完毕
    private boolean isInitView = false;
    // 3.是否是第一次加载数据
    private boolean isFirstLoad = true;   //运行一次加载

    /**
     * 可见时尝试加载数据；只有View已初始化且首次可见时才会调用 {@link #initData()}
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        Logger.d(TAG , "isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());
        if (isVisibleToUser) {
            isVisible = true;
            //加载数据
            lazyLoadData();
        } else {
            isVisible = false;



        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    // 仅在第一次、可见且View已初始化时加载数据
    private void lazyLoadData() {
        if (isFirstLoad)  {
            Logger.d(TAG , "第一次加载  isInitView  "  + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            Logger.d(TAG , "不是第一次加载 isInitView  "  + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }

        // All three must hold. For example, a preloaded page has isInitView true but isVisible
        // false, so it waits. A page made visible before inflation waits for onCreateView. Since
        // isVisible starts false, a fragment that never receives setUserVisibleHint(true) never
        // calls initData.
        if (isFirstLoad && isVisible && isInitView) {
            Logger.d(TAG , "完成数据第一次加载   " + getClass().getSimpleName());
            initData();
            // Cleared after initData, so later visibility changes only log and skip loading.
            isFirstLoad = false;
        } else {
            Logger.d(TAG , "不加载   " + getClass().getSimpleName());
        }
    }







    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }
}
