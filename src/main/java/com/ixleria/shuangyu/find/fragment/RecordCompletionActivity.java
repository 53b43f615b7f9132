/*
 * Shows the result screen after a recording exercise. It reads the overall score and three
 * sub-scores from the launching intent, shows the overall score as text and animates three
 * percentage circles up to the sub-scores. Each circle is driven by its own task on a three-thread
 * scheduled pool, which onDestroy shuts down. The buttons either close the screen, continue to the
 * product's exercise list while broadcasting completion, or open the recorded work.
 */
package com.ixleria.shuangyu.find.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.RootActivity;
import com.ixleria.shuangyu.databinding.ActivityRecordCompletionBinding;
import com.ixleria.shuangyu.find.activity.CategoryExerciseActivity;
import com.ixleria.shuangyu.find.activity.LookRecordActivity;
import com.ixleria.shuangyu.find.entity.ExerciseEntity;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.widget.PercentCircleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RecordCompletionActivity extends RootActivity implements View.OnClickListener {

    private static final String TAG = "RecordCompletionActivity";

    private PercentCircleView mFluencyCircleView;
    private PercentCircleView mAccuracyCircleView;
    private PercentCircleView mIntegrityCircleView;
    private ActivityRecordCompletionBinding mBinding;
    /**
     * Score fields default to 0 when the intent lacks the extra; initData may rewrite the
     * sub-scores before they are animated.
     */
    private int mOverall;
    private int mFluency;
    private int mAccuracy;
    private int mIntegrity;

    private ProductDetailEntity mProductDetailEntity;
    private ScheduledExecutorService mScheduledThreadPool;
    private List<ExerciseEntity> mExerciseEntities;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_record_completion);
        mBinding.ivCommonBack.setOnClickListener(this);
        mBinding.tvContinueLearn.setOnClickListener(this);
        mBinding.tvSeeWorks.setOnClickListener(this);
        if (getIntent() != null) {
            // These keys match the ones written again in onContinueLearn when the product is
            // passed on.
            mProductDetailEntity = (ProductDetailEntity) getIntent().getSerializableExtra("productDetailEntity");
            mExerciseEntities = getIntent().getParcelableArrayListExtra("exercises");
            mOverall = getIntent().getIntExtra("overall", 0);
            mIntegrity = getIntent().getIntExtra("integrity", 0);
            mFluency = getIntent().getIntExtra("fluency", 0);
            mAccuracy = getIntent().getIntExtra("accuracy", 0);
        }
        if (mProductDetailEntity != null) {
            mBinding.setProductDetailEntity(mProductDetailEntity);
            // binding variable ids for the book cover placeholder images
            mBinding.setVariable(28, R.drawable.default_book_icon);
            mBinding.setVariable(12, R.drawable.default_book_icon);
        }
        // These references must be taken before initData, which hands them to the animation tasks.
        mFluencyCircleView = mBinding.fluencyCircleView;
        mAccuracyCircleView = mBinding.accuracyCircleView;
        mIntegrityCircleView = mBinding.integrityCircleView;
        initData();
    }

    @SuppressLint("LongLogTag")
    private void initData() {
        // An overall score of 0 forces all three bars to 0. An overall from 1 to 29 replaces only
        // fluency with 20 plus the random draw modulo 10, so a draw of 17 gives 27 and the range
        // is 20 to 29. Any other overall keeps the scores from the intent.
        if (mOverall == 0) {
            mIntegrity = 0;
            mAccuracy = 0;
            mFluency = 0;
        } else if (mOverall > 0 && mOverall < 30) {
            int randomNum = new Random().nextInt(30);
            mFluency = 20 + randomNum % 10;
        }
        mBinding.tvOverall.setText(String.valueOf(mOverall) + "分");
        // Three threads let the three circles fill at the same time, each starting 100 ms after
        // scheduling.
        mScheduledThreadPool = Executors.newScheduledThreadPool(3);
        mScheduledThreadPool.schedule(new CircleProgressRunnable(mFluencyCircleView, mFluency, 0), 100, TimeUnit.MILLISECONDS);
        mScheduledThreadPool.schedule(new CircleProgressRunnable(mAccuracyCircleView, mAccuracy, 0), 100, TimeUnit.MILLISECONDS);
        mScheduledThreadPool.schedule(new CircleProgressRunnable(mIntegrityCircleView, mIntegrity, 0), 100, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back: //返回
                onCommonBack();
                break;
            case R.id.tv_continue_learn://继续返回
                onContinueLearn();
                break;
            case R.id.tv_see_works: //查看作品
                seeWorks();
                break;
        }
    }

    /**
     * 返回
     */
    private void onCommonBack() {
        finish();
    }

    /**
     * 继续返回
     */
    @SuppressLint("LongLogTag")
    private void onContinueLearn() {
        Log.d(TAG, "onContinueLearn==>");
        // Only a product with perusal equal to 1 opens the category exercise screen; in every case
        // a completion broadcast is sent and this screen finishes.
        if (mProductDetailEntity != null && mProductDetailEntity.getPerusal() == 1) {
            Intent intent = new Intent(this, CategoryExerciseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("productId", mProductDetailEntity.getProductId());
            bundle.putSerializable("productDetailEntity", mProductDetailEntity);
            if (mExerciseEntities != null) {
                // The cast holds because the list came from getParcelableArrayListExtra, which
                // returns an ArrayList.
                bundle.putParcelableArrayList("exercises", (ArrayList<? extends Parcelable>) mExerciseEntities);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }

        Intent intent = new Intent("com.ixleria.shuangyu.RECORD_COMPLETE_ACTION");
        sendBroadcast(intent);

        finish();
    }

    /**
     * 查看作品
     */
    private void seeWorks() {
        Intent intent = new Intent(this, LookRecordActivity.class);
        if (mProductDetailEntity != null) {
            intent.putExtra("productDetailEntity", mProductDetailEntity);
            // The score travels as a string, and this screen stays open underneath.
            intent.putExtra("score", String.valueOf(mOverall));
        }
        startActivity(intent);
    }

    @SuppressLint("LongLogTag")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity first and still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "onKeyDown==>back...");
            onCommonBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mScheduledThreadPool != null) {
            // shutdown accepts no new tasks but does not interrupt ones already running, so a
            // circle that is still filling carries on until its loop ends.
            mScheduledThreadPool.shutdown();
        }
    }

    /**
     * Fills one circle from its start value to its target one step at a time on a pool thread.
     */
    private class CircleProgressRunnable implements Runnable {

        private PercentCircleView mCircleView;
        private int mTotalProgress;
        private int mCurrentProgress;

        public CircleProgressRunnable(PercentCircleView circleView, int totalProgress, int currentProgress) {
            this.mCircleView = circleView;
            this.mTotalProgress = totalProgress;
            this.mCurrentProgress = currentProgress;
        }

        @Override
        public void run() {
            // Steps by 1 every 50 ms, so a target of 27 from 0 takes 27 steps, about 1.35 s; a
            // target of 0 or less ends at once without touching the view.
            while (mCurrentProgress < mTotalProgress) {
                mCurrentProgress += 1;
                mCircleView.setProgress(mCurrentProgress);
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
