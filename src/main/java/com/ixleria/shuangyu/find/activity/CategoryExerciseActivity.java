/*
 * Runs a paged exercise session for one product: the product detail passed in the launching intent
 * supplies the exercise list, and one ExerciseCommonFragment per exercise is placed in a
 * ViewPager. Answers are collected in a shared position-to-result map that callers reach through
 * getResultMap. On the last page the right-hand button submits the joined results through
 * CategoryCompletionViewModel, or skips the request when offline. It then records completion
 * locally, notifies listeners and closes. The back key and back icon both open a
 * leave-confirmation dialog instead of closing directly.
 */
package com.ixleria.shuangyu.find.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.RootActivity;
import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.databinding.ActivityCategoryExerciseBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.adapter.CommonPagerAdapter;
import com.ixleria.shuangyu.find.entity.ExerciseEntity;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.find.fragment.ExerciseCommonFragment;
import com.ixleria.shuangyu.find.viewmodel.CategoryCompletionViewModel;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBookBean;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.CustomNoticeDialog;
import com.ixleria.shuangyu.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.NetworkUtil;
import net.ixleria.lib.net.callback.NetworkCallback;

public class CategoryExerciseActivity extends RootActivity implements View.OnClickListener {

    private static final String TAG = "CategoryExerciseActivity";

    private ActivityCategoryExerciseBinding mBinding;

    /**
     * Created in onCreate and released in onDestroy; it performs the save request and holds the
     * local status DAO.
     */
    private CategoryCompletionViewModel mViewModel;

    private TextView mPageNumTv;
    private CustomViewPager mViewPager;

    private CommonPagerAdapter mAdapter;
    private List<String> mTabTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Index of the page currently shown, kept in sync by the pager listener; the finish button and
     * page label are derived from it.
     */
    private int mCurPostion = 0;

    private int mProductId;

    private ProductDetailEntity mProductDetailEntity;
    private List<ExerciseEntity> mExerciseEntities;
    /**
     * Keyed by exercise position, with the result string as value; completeExercise sorts by key,
     * so the insertion order kept by the map does not matter for submission.
     */
    private LinkedHashMap<Integer, String> mResultMap = new LinkedHashMap<>();
    /**
     * Optional; when absent the save request sends "0" as planDetailId.
     */
    private ActiveAdDetailBookBean bookBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_category_exercise);
        mViewModel = new CategoryCompletionViewModel();

        // Order matters: initData calls setPageNum, which writes to views bound in initView, and
        // initViewPager needs the fragment list that initData fills.
        initView();
        initData();
        initViewPager();
    }

    private void initView() {
        mBinding.ivCommonBack.setOnClickListener(this);
        mBinding.tvCommonRight.setOnClickListener(this);
        mPageNumTv = mBinding.tvPageNumber;
        mViewPager = mBinding.viewPager;
    }

    /**
     * The extras carry productId (default 0), the serialized product detail whose exercise list
     * drives every page, and an optional book bean.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle args = getIntent().getExtras();
            if (args != null) {
                mProductId = args.getInt("productId", 0);
                mProductDetailEntity = (ProductDetailEntity) args.getSerializable("productDetailEntity");
                bookBean = (ActiveAdDetailBookBean) args.getSerializable("ActiveAdDetailBookBean");
                mExerciseEntities = mProductDetailEntity.getProductData().getExercises();
            }
        }

        // With no exercises no fragments are built, so the pager is empty and setPageNum is never
        // reached here.
        if (mExerciseEntities != null && !mExerciseEntities.isEmpty()) {
            for (int i = 0; i < mExerciseEntities.size(); i++) {
                ExerciseCommonFragment fragment = new ExerciseCommonFragment();
                Bundle args = new Bundle();
                args.putInt("productId", mProductId);
                args.putInt("position", i);
                args.putString("coursePath", mProductDetailEntity.getCoursePath());
                args.putParcelable("exercise", mExerciseEntities.get(i));
                fragment.setArguments(args);

                // Titles are only "common" plus the index; each fragment learns which exercise it
                // shows from the position and exercise arguments.
                mTabTitles.add("common" + i);
                mFragments.add(fragment);
            }

            setPageNum();
        }

    }

    private void initViewPager() {
        mAdapter = new CommonPagerAdapter(getSupportFragmentManager(), mTabTitles, mFragments);
        mViewPager.setAdapter(mAdapter);
        // Keeps up to five pages on each side of the current one alive, so nearby fragments are
        // not recreated while the user swipes back and forth.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected==>position=" + position);
                mCurPostion = position;
                setPageNum();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the live map rather than a copy, so whatever callers put into it is exactly what
     * completeExercise later submits.
     */
    public LinkedHashMap<Integer, String> getResultMap() {
        return mResultMap;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_common_back:
                onLeftClick();
                break;
            case R.id.tv_common_right:
                // Logs a fixed event code with the current time and product id before attempting
                // completion.
                DbHelper.getInstance(this).addDataCollection(64022501, System.currentTimeMillis(), mProductDetailEntity.getProductId(), 0);
                onCompleteQustion();
                break;
            default:
                break;
        }
    }

    private void onLeftClick() {
        showNoticeDialog(getResources().getString(R.string.exercise_notice_dialog_content));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The dialog is shown and the back event is consumed by returning true, so the activity
        // stays open until the user chooses.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onLeftClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("LongLogTag")
    private boolean isNeedShowDialog() {
        if (mExerciseEntities == null || mExerciseEntities.isEmpty()) {
            return false;
        }

        if (mResultMap.isEmpty() || mResultMap.size() < mExerciseEntities.size()) {
            return true;
        }

        if (mResultMap.size() == mExerciseEntities.size()) {
            Iterator<Map.Entry<Integer, String>> it = mResultMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, String> entry = it.next();
                if (entry != null) {
                    String value = entry.getValue();
                    if (TextUtils.isEmpty(value)) {
                        return true;
                    }
                    if (!value.startsWith("1")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @SuppressLint("LongLogTag")
    private boolean isNeedShowCompleteDialog() {
        return !(mExerciseEntities == null || mExerciseEntities.isEmpty()) && (mResultMap.isEmpty() || mResultMap.size() < mExerciseEntities.size());
    }

    /**
     * A new dialog is built on every call; its cancel callback closes the activity, while confirm
     * does nothing and leaves the user on the exercise.
     */
    private void showNoticeDialog(String content) {
        CustomNoticeDialog dialog = new CustomNoticeDialog(this, content, "离开", "继续学习",
                new CustomNoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    private void setPageNum() {
        if (mExerciseEntities == null || mExerciseEntities.isEmpty()) {
            return;
        }

        // The right-hand button appears only on the last page, re-enabled and labelled as the
        // finish action.
        if (mCurPostion < (mExerciseEntities.size() - 1)) {
            mBinding.tvCommonRight.setVisibility(View.GONE);
        } else if (mCurPostion == (mExerciseEntities.size() - 1)) {
            mBinding.tvCommonRight.setVisibility(View.VISIBLE);
            mBinding.tvCommonRight.setEnabled(true);
            mBinding.tvCommonRight.setText(R.string.finish_question);
        }

        if (mCurPostion < mExerciseEntities.size()) {
            mPageNumTv.setVisibility(View.VISIBLE);
            // Shows a one-based counter, e.g. position 2 of five exercises reads "3/5".
            mPageNumTv.setText((mCurPostion + 1) + "/" + mExerciseEntities.size());
        }
    }

    @SuppressLint("LongLogTag")
    private void onCompleteQustion() {
        // Completion is allowed only from the last page; clicks from any other position are
        // ignored.
        if (mExerciseEntities == null || mExerciseEntities.isEmpty() || mCurPostion != mExerciseEntities.size() - 1) {
            return;
        }

        if (isNeedShowCompleteDialog()) {
            showNoticeDialog(getResources().getString(R.string.exercise_notice_dialog_no_done_content));
        } else {
            completeExercise();
        }
    }

    @SuppressLint("LongLogTag")
    private void completeExercise() {
        if (mProductDetailEntity == null || mResultMap.isEmpty()) {
            return;
        }

        // Disabled so repeated taps cannot send a second request while this one is pending; both
        // network callbacks enable it again.
        mBinding.tvCommonRight.setEnabled(false);

        List<Map.Entry<Integer, String>> list = new ArrayList<>(mResultMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, String>>() {
            @Override
            public int compare(Map.Entry<Integer, String> o1, Map.Entry<Integer, String> o2) {
                // Sorting by position makes the joined string follow exercise order regardless of
                // the order in which results were stored.
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Integer, String> entry : list) {
            int key = entry.getKey();
            String value = entry.getValue();
            Log.d(TAG, "completeExercise==>key=" + key + ", value=" + value);
            // Empty values are skipped, and a comma is placed only between appended values.
            // Example: keys 0, 1, 2 with "a", "", "c" gives "a,c".
            if (!TextUtils.isEmpty(value)) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(value);
            }
        }

        final String exerciseResult = builder.toString();
        Log.d(TAG, "completeExercise==>exerciseResult=" + exerciseResult);
        // Offline, no request is made and only the local completion steps in saveExerciseStatus
        // run.
        if (NetworkUtil.isNetworkAvailable(this)) {
            String planDetailId = "0";
            if (null != bookBean) {
                planDetailId = bookBean.getPlanDetailId();
            }
            mViewModel.saveCourseExercise(planDetailId, exerciseResult,
                    mProductDetailEntity.getPerusal(), mProductDetailEntity.getProductId(), new NetworkCallback<BaseResponse<Object>>() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onSuccess(BaseResponse<Object> response) {
                            Log.d(TAG, "saveCourseExercise==>onSuccess...");
                            mBinding.tvCommonRight.setEnabled(true);
                            // Local status, progress and broadcasts are updated only after the
                            // server accepted the results.
                            saveExerciseStatus();
                        }

                        @SuppressLint("LongLogTag")
                        @Override
                        public void onFailure(CommonException reason) {
                            Log.d(TAG, "saveCourseExercise==>onFailure...");
                            mBinding.tvCommonRight.setEnabled(true);
                            // On failure the activity closes without recording completion locally.
                            finish();
                        }
                    });
        } else {
            Log.d(TAG, "isNetworkAvailable false...");
            saveExerciseStatus();
        }
    }

    private void saveExerciseStatus() {
        // The status update and rate update run only when the view model supplies a DAO; the
        // progress save, event and broadcast below always run.
        if (mViewModel.getProductStatusDao() != null) {
            // The row is keyed by the stored user id, which is an empty string when none is saved.
            mViewModel.getProductStatusDao().updateExerciseStatus(SPUtils.getString("user_id", ""), mProductDetailEntity.getProductId(), 2);//更新练习状态
            mViewModel.updateRateStatus(mProductDetailEntity.getPerusal(), mProductDetailEntity.getProductId());
        }
        // 更新学习记录状态
        CommonUtils.saveLearnProgress(String.valueOf(mProductDetailEntity.getProductId()));
        // 发送课程进度变更通知
        CommonUtils.sendUpdateProgressEvent(String.valueOf(mProductDetailEntity.getProductId()));
        // 发送学习完成广播
        Intent intent = new Intent("com.ixleria.shuangyu.LEARN_COMPLETE_ACTION");
        sendBroadcast(intent);
        // Closing here ends every completion path, whether the save went through the network or
        // stayed local.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewModel != null) {
            // Lets the view model release what it holds once the activity is gone.
            mViewModel.onDestroy();
        }
    }
}
