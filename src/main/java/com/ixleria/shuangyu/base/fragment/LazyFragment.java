/*
 * Base fragment that runs a subclass's initData once per created view, at the first point where
 * the view exists and the user-visible hint is true. It calls refreshData each time the fragment
 * is shown again after being hidden. onViewCreated arms the isInit flag and saves the bundle.
 * onActivityCreated loads right away when the hint is already true, which is the Fragment default
 * outside a ViewPager, and setUserVisibleHint loads later for pages that start off screen. It also
 * offers a loading dialog with a delayed hide, an inline loading image, a toast helper and a jump
 * to the login screen that ends the host activity.
 */
package com.ixleria.shuangyu.base.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.guide.activity.PhoneLoginActivity;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.utils.DisplayUtils;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.utils.ToastFactory;
import com.ixleria.shuangyu.utils.UIHandler;
import com.ixleria.shuangyu.widget.LoadingProgressDialog;

/**
 * {@link LazyFragment#initData} 只在View创建后首次对用户可见时调用一次
 */
@Instrumented
public abstract class LazyFragment extends Fragment {

    private static final String TAG = "LazyFragment";



    /** 是否对用户可见 */
    protected boolean isVisibleToUser = false;
    /** 是否未被隐藏 */
    protected boolean isVisible = false;


    /**
     * whether is init ?
     */
    protected boolean isInit;
    /**
     * Bundle from the latest onViewCreated, passed to initData or refreshData when those run from
     * callbacks that do not receive it.
     */
    private Bundle  mSavedInstanceState;
    protected LoadingProgressDialog loadingProgressDialog;


    /**
     * Posted with a delay by disLoadingProgress; it checks again that the dialog is still showing,
     * since it may have been closed in the meantime.
     */
    private Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (loadingProgressDialog  != null && loadingProgressDialog.isShowing()) {
                loadingProgressDialog.dismiss();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d (TAG, "onCreate==>");


    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d (TAG, "onViewCreated==>");
        mSavedInstanceState = savedInstanceState;
        // Re-armed each time a view is created, so a recreated view gets initData again.
        isInit = true;
        // Created per view, so the dialog helpers need onViewCreated to have run first.
        loadingProgressDialog = new LoadingProgressDialog(getActivity());

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d (TAG, "onActivityCreated==>isInit=" + isInit + ", getUserVisibleHint=" + getUserVisibleHint());

        // isInit is cleared before initData, so neither this path nor setUserVisibleHint can run
        // it twice for the same view.
        if (isInit && getUserVisibleHint()){
            isInit = false;
            Log.d (TAG, "onActivityCreated==>initData....");
            initData(savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        Log.d (TAG, "setUserVisibleHint==>isVisibleToUser=" + isVisibleToUser + ", isInit=" + isInit);

        // Called on every hint change, true or false, before the lazy load check.
        onUserVisible(isVisibleToUser);

        // A hint that arrives before onViewCreated finds isInit false and loads nothing;
        // onActivityCreated then picks it up.
        if (isInit && isVisibleToUser){
            isInit = false;
            initData(mSavedInstanceState);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
        Log.d (TAG, "onHiddenChanged==>hidden=" + hidden);
        // Fires when a fragment transaction shows or hides this fragment, not when a ViewPager
        // pages. Each show calls refreshData, not initData.
        if (!hidden) {
            isVisible = true;
            Log.d (TAG, "onHiddenChanged==>initData....");
            refreshData(mSavedInstanceState);
        } else {
            isVisible = false;
        }

    }



    /**
     * 刷新数据
     */
    protected void refreshData (Bundle savedInstanceState) {

    }

    /**
     * 显示Loading进度
     */
    protected  void showLoadingProgress(ImageView loadingProgressBar) {
        // Both 90 dp sizes are converted to pixels for the current screen before the animated
        // drawable is loaded.
        ImageWorker.gifImageLoader(loadingProgressBar, R.drawable.ic_loading_anim, DisplayUtils.dip2px (getActivity() , 90) , DisplayUtils.dip2px(getActivity()  , 90)
        );
        loadingProgressBar.setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏Loading进度
     */
    protected  void disLoadingProgress(ImageView loadingProgressBar) {
        loadingProgressBar.setVisibility(View.GONE);
    }

    /**
     * 显示Loading进度对话框
     */
    protected void showLoadingProgress() {
        // Cancels a pending delayed dismiss, so showing again within 300 ms of a hide is not
        // closed by that earlier hide.
        UIHandler.removeRunnale(mDismissRunnable);
        loadingProgressDialog.show();
        VdsAgent.showDialog((Dialog) loadingProgressDialog);
    }

    /**
     * 隐藏Loading进度对话框
     */
    protected void disLoadingProgress() {
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            // The dismiss runs 300 ms later, and is posted only if the dialog was showing at call
            // time.
            UIHandler.postDelay2UI (mDismissRunnable, 300);
        }
    }


    public void showToast (String info) {
        // getActivity is null once the fragment is detached, and in that case the message is
        // dropped.
        if (getActivity() != null ){
            ToastFactory.showToast (getActivity(), info);
        }
    }

    /**
     * 用户可见
     * @param isVisibleToUser
     */
    protected void onUserVisible(boolean isVisibleToUser) {

    }

    /**
     * fragment 初始化处理
     * 和Activity onCreate方法一致
     * @param savedInstanceState
     */
    protected void initData(Bundle savedInstanceState) {}





    /**
     * 跳转到登陆界面
     */
    protected void toLoginActivity () {
        // Stored preferences are cleared before the login screen starts.
        SPUtils.clearSharedPreferences();
        startActivity(new Intent(getActivity(), PhoneLoginActivity.class));
        // The host is finished only if it is still attached and not already finishing.
        if (getActivity()!= null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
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
