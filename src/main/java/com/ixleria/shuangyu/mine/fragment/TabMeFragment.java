/*
 * Shows the signed-in user's profile header (name, head icon, library name and code) through a
 * data-bound MineBean, and opens the profile's sub-screens. onCreateView builds the binding, the
 * bean and the MineVModel, so every other method depends on it having run first. getUserInfo is
 * requested from initData, from onHiddenChanged when nothing is loaded yet, from onResume after
 * the user-info screen, from a sticky RxBus event and from updateUserInfo. Results come back
 * through the IMeView callbacks. requestSuccess writes the model to SP, the bean and the
 * TabMineUtils cache. showError falls back to that cache.
 */
package com.ixleria.shuangyu.mine.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.fragment.LazyFragment;
import com.ixleria.shuangyu.databinding.FragmentTabMeBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.library.rxbus2.RxBus;
import com.ixleria.shuangyu.mine.activity.ActiveListActivity;
import com.ixleria.shuangyu.mine.activity.ClockInActivity;
import com.ixleria.shuangyu.mine.activity.FeatureListActivity;
import com.ixleria.shuangyu.mine.activity.MyWorkActivity;
import com.ixleria.shuangyu.mine.activity.ReadHistoryActivity;
import com.ixleria.shuangyu.mine.activity.SettingActivity;
import com.ixleria.shuangyu.mine.activity.UserInfoActivity;
import com.ixleria.shuangyu.mine.entity.MineBean;
import com.ixleria.shuangyu.mine.entity.model.MineModel;
import com.ixleria.shuangyu.mine.event.RxUserInfoEvent;
import com.ixleria.shuangyu.mine.util.TabMineUtils;
import com.ixleria.shuangyu.mine.viewmodel.MineVModel;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.DisplayUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.SPUtils;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import net.ixleria.lib.net.NetworkUtil;

public class TabMeFragment extends LazyFragment implements IMeView {
    private static final String TAG = "TabMeFragment";
    private FragmentTabMeBinding mBinding;
    private MineVModel mineVModel;
    private MineBean mineBean;
    private Disposable userInfoDisposable;
    /**
     * Set only when the user-info screen is opened and cleared only by requestSuccess, so every
     * onResume in between requests user info again.
     */
    private boolean isRefresh = false;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // mineVModel is created in onCreateView, so this load relies on the view already being
        // built.
        mineVModel.getUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d("onHiddenChanged  hidden=" + hidden);
        if (!hidden) {
            // Becoming visible fetches only while the view model holds no model, so switching tabs
            // does not reload data that is already present.
            if (mineVModel.getMineModel() == null) {
                mineVModel.getUserInfo();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up edits made on the user-info screen once the user returns to this one.
        if (isRefresh) {
            mineVModel.getUserInfo();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Disposing the sticky subscription stops a late event from calling getUserInfo on a
        // destroyed fragment.
        if (userInfoDisposable != null) {
            userInfoDisposable.dispose();
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_me, container, false);
        mineBean = new MineBean();
        mBinding.setFragment(this);
        mBinding.setMineBean(mineBean);
        mineVModel = new MineVModel(this);
        // Seeding name and library from SP lets the header show last-known values before any
        // response arrives.
        mineBean.userName.set(SPUtils.getString("user_name", ""));
        mineBean.libraryName.set(SPUtils.getString("library_name", ""));
        int statusHeight = DisplayUtils.getStatusHeight(getActivity());
        // The cast requires the top view's layout params to be LinearLayout params, or it throws
        // ClassCastException. The view is stretched to full width and made exactly as tall as the
        // status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.mineTvTop.getLayoutParams();
        layoutParams.height = statusHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mBinding.mineTvTop.setLayoutParams(layoutParams);
        // Applies the bind-state row before the view is first returned.
        setLibraryBindItem();
        return mBinding.getRoot();
    }

    public void gotoUserInfo() {
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(Global.getContext());
        if (networkAvailable) {
            startActivity(new Intent(getActivity(), UserInfoActivity.class));
            // isRefresh is set only when the screen actually opens, so an offline tap does not
            // trigger reloads on resume.
            isRefresh = true;
        } else {
            showToast("请检查网络链接");
        }
        // This runs in both branches, so the event code is recorded even when the offline toast is
        // shown instead.
        DbHelper.getInstance(getActivity()).addDataCollection(
                66010000, System.currentTimeMillis(), 0, 0);

    }

    public void gotoWork() {
        startActivity(new Intent(getActivity(), MyWorkActivity.class));
        DbHelper.getInstance(getActivity()).addDataCollection(
                66030000, System.currentTimeMillis(), 0, 0);
    }

    public void gotoActive() {
        startActivity(new Intent(getActivity(), ActiveListActivity.class));
        DbHelper.getInstance(getActivity()).addDataCollection(
                66040000, System.currentTimeMillis(), 0, 0);
    }

    public void gotoFeature() {
        startActivity(new Intent(getActivity(), FeatureListActivity.class));
        DbHelper.getInstance(getActivity()).addDataCollection(
                66050000, System.currentTimeMillis(), 0, 0);
    }

    public void gotoClockIn() {
        startActivity(new Intent(getActivity(), ClockInActivity.class));
        DbHelper.getInstance(getActivity()).addDataCollection(
                66060000, System.currentTimeMillis(), 0, 0);
    }

    public void gotoMyHistory() {
        startActivity(new Intent(getActivity(), ReadHistoryActivity.class));
    }

    public void bindLibrary() {
        String bindCode = mBinding.tvBindCode.getText().toString().trim();
        // Only an empty code hands off to the host activity. Once setLibraryBindItem has filled in
        // a code, the tap does nothing here.
        if (TextUtils.isEmpty(bindCode)) {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).bindLibrary();
            }
        }
    }

    public void gotoSetting() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
        DbHelper.getInstance(getActivity()).addDataCollection(
                66070000, System.currentTimeMillis(), 0, 0);
    }

    @Override
    public void showToast(String toast) {
        Toast toastView = Toast.makeText(Global.getContext(), toast, Toast.LENGTH_SHORT);
        toastView.show();
        // The toast is passed to VdsAgent after it is shown. The same pattern appears in
        // showError.
        VdsAgent.showToast(toastView);
    }

    @Override
    public void showError(String error, boolean showDialog) {
        Toast toastView = Toast.makeText(Global.getContext(), error, Toast.LENGTH_SHORT);
        toastView.show();
        VdsAgent.showToast(toastView);
        // With a cached model, requestSuccess runs on it. That re-saves it to SP, re-caches it,
        // clears isRefresh and starts a new head-icon download. With no cache, only the toast
        // appears.
        MineModel cacheUserInfo = TabMineUtils.getCacheUserInfo();
        if (cacheUserInfo != null) {
            requestSuccess(cacheUserInfo);
        }
    }

    @Override
    public void toLogin() {
        toLoginActivity();
    }

    @Override
    public void requestSuccess(MineModel mineModel) {
        Log.d(TAG, "requestSuccess==>mineModel=" + mineModel);
        // Clearing the flag here ends the reload-on-resume cycle started by gotoUserInfo.
        isRefresh = false;
        CommonUtils.saveUserInfoToSP(mineModel);
        mineBean.headIcon.set(mineModel.userInfo.headImg);
        // The head URL is bound at once, while a background download stores a local file path for
        // it.
        userHeadCache(mineModel.userInfo.headImg);
        mineBean.userName.set(mineModel.userInfo.nickName);
        // The library name is read back from SP rather than taken from the model.
        mineBean.libraryName.set(SPUtils.getString("library_name", ""));
        mBinding.setMineBean(mineBean);
        TabMineUtils.cacheUserInfo(mineModel);
        setLibraryBindItem();
    }


    /**
     * Called again on each successful load, this keeps the bind row in step with the stored flag.
     */
    public void waitObserveUserInfo() {
        // The event is sticky, so an event posted before this subscription still arrives once.
        // Only action 1 triggers a reload. A repeated call replaces the previous subscription, and
        // the subscription is disposed when the fragment is destroyed.
        if (userInfoDisposable != null) {
            userInfoDisposable.dispose();
        }
        userInfoDisposable = RxBus.getDefault()
                .ofStickyType(RxUserInfoEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxUserInfoEvent>() {
                    @Override
                    public void accept(RxUserInfoEvent event) throws Exception {
                        if (event.getAction() == 1) {
                            mineVModel.getUserInfo();
                        }
                    }
                });
    }

    /**
     * Each call starts its own thread, because Glide's get() blocks until the download finishes.
     * On success, user_head_local holds the file's absolute path. Any exception writes an empty
     * string instead, so a stale path is not kept.
     */
    private void userHeadCache(String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = Glide.with(getActivity())
                            .download(url)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    Logger.d("头像缓存路径=" + file.getAbsolutePath());
                    SPUtils.putString("user_head_local", file.getAbsolutePath()); //保存本地图片路径
                } catch (Exception e) {
                    Logger.d("获取头像缓存路径失败");
                    SPUtils.putString("user_head_local", "");
                }
            }
        }).start();
    }

    public void setLibraryBindItem() {
        // A missing key counts as bound. When the flag is false, nothing here changes, and the row
        // keeps its layout state and stays clickable for bindLibrary.
        boolean isLibraryBind = SPUtils.getBoolean("library_bind", true);
        if (isLibraryBind) {
            // In the bound state the row is not clickable, and its drawables are removed from the
            // code text.
            mBinding.linearBindLibrary.setClickable(false);
            mBinding.tvBindLibrary.setText("我的注册码");
            mBinding.tvBindCode.setText(SPUtils.getString("library_code", ""));
            mBinding.tvBindCode.setCompoundDrawables(null, null, null, null);
        }
    }

    public void updateUserInfo() {
        // Public entry point for other code to force a fresh user-info request.
        mineVModel.getUserInfo();
    }
}
