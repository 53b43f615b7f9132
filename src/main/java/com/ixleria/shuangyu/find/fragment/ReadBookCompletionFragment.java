/*
 * Shows the end-of-book screen and records that the current picture book is complete, then leaves
 * by finishing the host activity or moving on to the next learning step. Product and plan data
 * arrive through the fragment arguments. When online, saveCourseRecord sends the record to the
 * server; on success, or when offline, updatePictureBookStatus writes the local completion state,
 * broadcasts it and sets mIsSaveCourse. The type argument passed through these calls decides what
 * happens next: back types finish the activity, the continue type opens the next activity, and
 * DEFAULT_TYPE only saves. Button clicks call saveCourseRecord again only while mIsSaveCourse is
 * false.
 */
package com.ixleria.shuangyu.find.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.fragment.LazyFragment;
import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.databinding.FragmentReadBookCompletionBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.activity.CategoryExplainIncisivelyActivity;
import com.ixleria.shuangyu.find.activity.CategoryReadRepeatActivity;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.find.viewmodel.CategoryCompletionViewModel;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBookBean;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.SPUtils;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.NetworkUtil;
import net.ixleria.lib.net.callback.NetworkCallback;

public class ReadBookCompletionFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Post-save action codes passed through saveCourseRecord. DEFAULT_TYPE matches no navigation
     * branch, so a save started with it never leaves the screen.
     */
    public static final int DEFAULT_TYPE = -1;
    /**
     * Takes the same finishing path as SIT_BACK_TYPE; the click handler in this class never passes
     * it.
     */
    public static final int COMMON_BACK_TYPE = 0;
    public static final int SIT_BACK_TYPE = 1;
    public static final int CONTINUE_LEARN_TYPE = 2;
    private static final String TAG = "ReadBookCompletionFragment";
    private FragmentReadBookCompletionBinding mBinding;
    private ProductDetailEntity mProductDetailEntity;
    private ActiveAdDetailBookBean bookBean;
    private CategoryCompletionViewModel mViewModel;
    /**
     * Set to true only after the local completion state has been written, and back to false when
     * the server call fails. Clicks check it to skip a second save.
     */
    private boolean mIsSaveCourse = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Arguments are read here rather than in onCreate, so both entity fields stay null until
        // the view has been created.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_read_book_completion, container, false);
        mBinding.tvContinueLearn.setOnClickListener(this);
        mBinding.tvSitBack.setOnClickListener(this);
        if (getArguments() != null) {
            mProductDetailEntity = (ProductDetailEntity) getArguments().getSerializable("productDetailEntity");
            bookBean = (ActiveAdDetailBookBean) getArguments().getSerializable("ActiveAdDetailBookBean");
        }
        // Created together with the view, so saveCourseRecord and onDestroy depend on onCreateView
        // having run first.
        mViewModel = new CategoryCompletionViewModel();
        return mBinding.getRoot();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Saves as soon as data loading starts, with no navigation afterwards, so a later button
        // click repeats the save only if this one did not finish locally.
        saveCourseRecord(DEFAULT_TYPE);
    }

    public boolean isSaveCourse() {
        return mIsSaveCourse;
    }

    @SuppressLint("LongLogTag")
    public void saveCourseRecord(final int type) {
        Log.d(TAG, "saveCourseRecord==>type=" + type);
        // Without a product there is nothing to record. The method returns without saving or
        // navigating, so the tapped button has no visible effect.
        if (mProductDetailEntity == null) {
            return;
        }
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            // Sent as the plan detail id when no ActiveAdDetailBookBean argument was supplied.
            String planDetailId = "0";
            if (bookBean != null) {
                planDetailId = bookBean.getPlanDetailId();
            }
            mViewModel.saveCourseRecord(planDetailId, mProductDetailEntity.getPerusal(),
                    mProductDetailEntity.getProductId(), new NetworkCallback<BaseResponse<Object>>() {
                        @Override
                        @SuppressLint("LongLogTag")
                        public void onSuccess(BaseResponse<Object> response) {
                            // Example: tapping continue while online and unsaved runs
                            // saveCourseRecord(2) and reaches this line. Then
                            // updatePictureBookStatus(2) marks the book done and calls
                            // onContinueLearn.
                            updatePictureBookStatus(type);
                        }

                        @SuppressLint("LongLogTag")
                        @Override
                        public void onFailure(CommonException e) {
                            Log.d(TAG, "saveCourseRecord==>onFailure...err: " + e.getMessage());
                            // The local status is not written on failure, but the requested
                            // navigation still happens, so a failed save does not block the
                            // button.
                            mIsSaveCourse = false;
                            if (type == SIT_BACK_TYPE || type == COMMON_BACK_TYPE) {
                                //静坐自省类型或者公用按钮，则点击之后退出
                                onSitBack();
                            } else if (type == CONTINUE_LEARN_TYPE) {
                                //继续学习类型，则点击之后进入讲解页面
                                onContinueLearn();
                            }
                        }
                    });
        } else {
            Log.d(TAG, "isNetworkAvailable false...");
            // Offline, the local completion steps run as if the server had accepted the record,
            // and nothing here retries the server call later.
            updatePictureBookStatus(type);
        }
    }

    /**
     * Shared by the success path and the offline path. It reads mProductDetailEntity without a
     * null check and relies on the earlier return in saveCourseRecord.
     */
    private void updatePictureBookStatus(final int type) {
        //更新绘本状态为已完成
        mViewModel.getProductStatusDao().updatePictureBookStatus(SPUtils.getString("user_id", ""), mProductDetailEntity.getProductId(),
                2);
        //更新巩固率
        mViewModel.updateRateStatus(mProductDetailEntity.getPerusal(), mProductDetailEntity.getProductId());

        // Sent through the application context, so receivers outside this fragment also learn that
        // the book was completed.
        Intent learningIntent = new Intent("com.ixleria.shuangyu.LEARN_COMPLETE_ACTION");
        Global.getContext().sendBroadcast(learningIntent);

        //保存课程已学习状态
        CommonUtils.saveLearnProgress(String.valueOf(mProductDetailEntity.getProductId()));
        CommonUtils.sendUpdateProgressEvent(String.valueOf(mProductDetailEntity.getProductId()));

        // Set before navigating, so a later click in the same fragment goes straight to
        // onContinueLearn or onSitBack without saving again.
        mIsSaveCourse = true;
        if (type == SIT_BACK_TYPE || type == COMMON_BACK_TYPE) {
            //静坐自省类型或者公用按钮，则点击之后退出，更新绘本状态
            onSitBack();
        } else if (type == CONTINUE_LEARN_TYPE) {
            //继续学习类型，则点击之后进入讲解页面
            onContinueLearn();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each button first logs its own data-collection event. It then either saves with its
        // post-save type or, if the record is already saved, navigates directly.
        switch (v.getId()) {
            case R.id.tv_continue_learn:
                //继续学习
                DbHelper.getInstance(getActivity()).addDataCollection(64022203, System.currentTimeMillis(), 0, 0);
                if (!mIsSaveCourse) {
                    saveCourseRecord(CONTINUE_LEARN_TYPE);
                } else {
                    onContinueLearn();
                }
                break;
            case R.id.tv_sit_back:
                //静坐自省
                DbHelper.getInstance(getActivity()).addDataCollection(64022204, System.currentTimeMillis(), 0, 0);
                if (!mIsSaveCourse) {
                    saveCourseRecord(SIT_BACK_TYPE);
                } else {
                    onSitBack();
                }
                break;

        }
    }

    @SuppressLint("LongLogTag")
    private void onContinueLearn() {
        Log.d(TAG, "onContinueLearn==>save record finish");
        // The next screen depends on perusal: 1 opens the explain activity, and 2 opens the
        // read-repeat activity with the product id as an extra. Any other value opens nothing.
        if (mProductDetailEntity != null) {
            Intent intent = null;
            if (mProductDetailEntity.getPerusal() == 1) {
                Bundle bundle = new Bundle();
                intent = new Intent(getActivity(), CategoryExplainIncisivelyActivity.class);
                bundle.putSerializable("productDetailEntity", mProductDetailEntity);
                bundle.putSerializable("ActiveAdDetailBookBean", bookBean);
                intent.putExtras(bundle);
            } else if (mProductDetailEntity.getPerusal() == 2) {
                intent = new Intent(getActivity(), CategoryReadRepeatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("productId", mProductDetailEntity.getProductId());
                bundle.putSerializable("productDetailEntity", mProductDetailEntity);
                bundle.putSerializable("ActiveAdDetailBookBean", bookBean);
                intent.putExtras(bundle);
            }

            if (intent != null && getActivity() != null) {
                getActivity().startActivity(intent);
            }
        }
        // The host activity is finished in every case, even when no next activity was started or
        // the entity is null.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void onSitBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mViewModel is still null if onCreateView never ran.
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
    }
}
