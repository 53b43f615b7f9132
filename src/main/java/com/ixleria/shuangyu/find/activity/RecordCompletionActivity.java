/*
 * Shows a score result screen. The overall score appears as text, and fluency, accuracy and
 * integrity are three PercentCircleView rings animated up from 0 on a three-thread scheduled pool.
 * Scores and the book arrive as intent extras, and initData adjusts them before the animations
 * start. The buttons go back, continue to the exercise set (then broadcast a completion action and
 * finish), or open the recording together with the overall score. onDestroy shuts the pool down.
 */
package com.ixleria.shuangyu.find.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.RootActivity;
import com.ixleria.shuangyu.databinding.ActivityRecordCompletionBinding;
import com.ixleria.shuangyu.find.entity.ExerciseEntity;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.widget.PercentCircleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@Deprecated
public class RecordCompletionActivity extends RootActivity implements View.OnClickListener {

    private ActivityRecordCompletionBinding mBinding;
    private static final String TAG = "RecordCompletionActivity";

    private ProductDetailEntity mProductDetailEntity;

    //用于调度三个圆环进度动画的线程池
    private ScheduledExecutorService mScheduledThreadPool;

    private PercentCircleView mFluencyCircleView;
    private PercentCircleView mAccuracyCircleView;
    private PercentCircleView mIntegrityCircleView;

    //总评
    private int mOverall;

    //完整度
    private int mIntegrity;

    //流利度
    private int mFluency;


    //准确度
    private int mAccuracy;

    /**
     * Passed from the incoming intent to CategoryExerciseActivity as is. It is null when the extra
     * is missing.
     */
    private List<ExerciseEntity> mExerciseEntities;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_record_completion);

        mBinding.ivCommonBack.setOnClickListener(this);
        mBinding.tvContinueLearn.setOnClickListener(this);
        mBinding.tvSeeWorks.setOnClickListener(this);

        if (getIntent() != null) {
            mProductDetailEntity = (ProductDetailEntity) getIntent().getSerializableExtra("productDetailEntity");
            mExerciseEntities = getIntent().getParcelableArrayListExtra("exercises");
            // Missing score extras default to 0, and initData treats an overall of 0 as no score
            // at all.
            mOverall = getIntent().getIntExtra("overall", 0);
            mIntegrity = getIntent().getIntExtra("integrity", 0);
            mFluency = getIntent().getIntExtra("fluency", 0);
            mAccuracy = getIntent().getIntExtra("accuracy", 0);
        }

        if (mProductDetailEntity != null) {
            mBinding.setProductDetailEntity(mProductDetailEntity);
            // Two further binding variables, addressed by numeric id, both receive
            // default_book_icon.
            mBinding.setVariable(BR.placeholder, R.drawable.default_book_icon);
            mBinding.setVariable(BR.errorImageResId, R.drawable.default_book_icon);
        }


        mFluencyCircleView = mBinding.fluencyCircleView;

        mAccuracyCircleView = mBinding.accuracyCircleView;

        mIntegrityCircleView = mBinding.integrityCircleView;

        initData();

    }

    @SuppressLint("LongLogTag")
    private void initData() {

        // An overall of 0 zeroes all three sub-scores. An overall from 1 to 29 replaces fluency
        // with a random 20 to 29, since nextInt(30) % 10 is 0 to 9; for example, 17 gives 17 % 10
        // + 20 = 27. Overall scores of 30 or more keep fluency as passed.
        if (mOverall == 0) {
            mIntegrity = 0;
            mAccuracy = 0;
            mFluency = 0;
        } else if (mOverall > 0 && mOverall < 30) {
            mFluency = new Random().nextInt(30) % 10 + 20;
        }

        // Only the upper bound is enforced: each score above 100 becomes 100 before display, so
        // the text and rings never pass full.
        if (mOverall > 100) {
            mOverall = 100;
        }

        if (mFluency > 100) {
            mFluency = 100;
        }

        if (mAccuracy > 100) {
            mAccuracy = 100;
        }

        if (mIntegrity > 100) {
            mIntegrity = 100;
        }

        mBinding.tvOverall.setText(String.valueOf(mOverall) + "分");

        // One thread per ring lets the three animations run side by side, each beginning 100 ms
        // after scheduling.
        mScheduledThreadPool = Executors.newScheduledThreadPool(3);

        mScheduledThreadPool.schedule(new CircleProgressRunnable(mFluencyCircleView, mFluency, 0), 100l, TimeUnit.MILLISECONDS);

        mScheduledThreadPool.schedule(new CircleProgressRunnable(mAccuracyCircleView, mAccuracy, 0), 100l, TimeUnit.MILLISECONDS);

        mScheduledThreadPool.schedule(new CircleProgressRunnable(mIntegrityCircleView, mIntegrity, 0), 100l, TimeUnit.MILLISECONDS);


    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_common_back:
                onCommonBack();
                break;

            case R.id.tv_continue_learn:
                onContinueLearn();
                break;

            case R.id.tv_see_works:
                seeWorks();
                break;

        }

    }

    private void onCommonBack() {
        finish();
    }

    @SuppressLint("LongLogTag")
    private void onContinueLearn() {
        Log.d(TAG, "onContinueLearn==>");

        // The exercise set opens only when the book exists and its perusal is 1. In every case the
        // completion broadcast is sent and this screen closes.
        if (mProductDetailEntity != null) {//进入题集
            if (mProductDetailEntity.getPerusal() == 1) {//是否可阅读，1可以，0不可以
                Intent intent = new Intent(this, CategoryExerciseActivity.class);

                Bundle bundle = new Bundle();
                bundle.putInt("productId", mProductDetailEntity.getProductId());
                bundle.putSerializable("productDetailEntity", mProductDetailEntity);
                if (mExerciseEntities != null) {
                    bundle.putParcelableArrayList("exercises", (ArrayList<? extends Parcelable>) mExerciseEntities);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }

        sendBroadcast(new Intent("com.ixleria.shuangyu.RECORD_COMPLETE_ACTION"));
        finish();
    }

    private void seeWorks() {
        Intent intent = new Intent(this, LookRecordActivity.class);
        if (mProductDetailEntity != null) {
            intent.putExtra("productDetailEntity", mProductDetailEntity);
            // The score is sent as a string of the overall value after capping at 100, and only
            // when the book is present.
            intent.putExtra("score", String.valueOf(mOverall));
        }
        startActivity(intent);
    }


    @SuppressLint("LongLogTag")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through the same path as the back icon before the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "onKeyDown==>back...");
            onCommonBack();
        }


        return super.onKeyDown(keyCode, event);
    }

    /**
     * Steps one ring from mCurrentProgress up to mTotalProgress, one unit every 50 ms, calling
     * setProgress from the pool thread. A target of 0 or less returns at once; a target of 85
     * takes about 4.25 seconds.
     */
    private class CircleProgressRunnable implements Runnable {

        private PercentCircleView mCircleView;

        private int mTotalProgress;

        private int mCurrentProgress;

        public CircleProgressRunnable(PercentCircleView circleView, int totalProgress, int currentProgress) {
            mCircleView = circleView;
            mTotalProgress = totalProgress;
            mCurrentProgress = currentProgress;
        }

        @Override
        public void run() {
            while (mCurrentProgress < mTotalProgress) {
                mCurrentProgress++;
                mCircleView.setProgress(mCurrentProgress);
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        // shutdown refuses new tasks but lets the already scheduled ring animations run to the
        // end.
        super.onDestroy();
        if (mScheduledThreadPool != null) {
            mScheduledThreadPool.shutdown();
        }
    }
}
