/*
 * Introduces the Lexile evaluation. It styles a header paragraph and five numbered intro items
 * with coloured spans, shows a growth-record link only when history exists, and starts the
 * evaluation. Depending on the lexileStage intent extra, the start button either requests the
 * baby-age list or opens LexilePracticeActivity directly. The baby-age success callback is what
 * opens BabyAgeDialog. A broadcast receiver registered in onCreate and unregistered in onDestroy
 * closes this screen when the exit-practice action arrives. All server results come back through
 * the one LexileEvalViewModel callback.
 */
package com.ixleria.shuangyu.find.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.ActivityLexileEvalBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.viewmodel.LexileEvalViewModel;
import com.ixleria.shuangyu.widget.BabyAgeDialog;
import com.ixleria.shuangyu.widget.RoundBackgroundColorSpan;

/**
 * 兰克测评规则介绍
 */
public class LexileEvalActivity extends BaseActivity implements View.OnClickListener {

    private ActivityLexileEvalBinding mBinding;

    private LexileEvalViewModel mViewModel;
    private TextView mGrowRecordTv;
    private TextView mLexileIntroTv;
    private TextView mIntro1Tv;
    private TextView mIntro2Tv;
    private TextView mIntro3Tv;
    private TextView mIntro4Tv;
    private TextView mIntro5Tv;
    private Button mStartEvalBtn;

    /**
     * Created on first need with this screen's view model and reused afterwards.
     */
    private BabyAgeDialog mBabyAgeDialog;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private CommonReceiver mCommonReceiver;

    /**
     * Read from the "lexileStage" extra. A value of 1 routes the start button through the baby-age
     * request. Any other value, including the default 0, goes straight to practice.
     */
    private int lexileStage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_lexile_eval);
        mViewModel = new LexileEvalViewModel();
        mViewModel.setLexileEvalCallback(mLexileEvalCallback);

        mGrowRecordTv = mBinding.tvGrowRecord;
        mGrowRecordTv.setOnClickListener(this);
        mLexileIntroTv = mBinding.tvLexileIntro;
        mIntro1Tv = mBinding.tvIntro1;
        mIntro2Tv = mBinding.tvIntro2;
        mIntro3Tv = mBinding.tvIntro3;
        mIntro4Tv = mBinding.tvIntro4;
        mIntro5Tv = mBinding.tvIntro5;
        mStartEvalBtn = mBinding.btnStartEval;

        SpannableStringBuilder spannable =
                new SpannableStringBuilder(getResources().getString(R.string.lexile_eval_intro_content));
        // Offsets 19 to 44 are character positions inside the lexile_eval_intro_content text. If
        // that text becomes shorter than 44 characters, setSpan throws. If it is reworded, the
        // colour falls on different words.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lexile_eval_yellow_color)),
                19, 44, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mLexileIntroTv.setText(spannable);

        SpannableStringBuilder item1Spannable =
                new SpannableStringBuilder(getResources().getString(R.string.lexile_eval_intro_number_1));
        // Each item's first character gets a RoundBackgroundColorSpan built from the two number
        // colours. The ForegroundColorSpans that follow pick out ranges whose offsets depend on
        // each string's current wording.
        item1Spannable.setSpan(new RoundBackgroundColorSpan(getResources().getColor(R.color.lexile_eval_number_bg_color),
                        getResources().getColor(R.color.lexile_eval_number_color)),
                0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置颜色
        item1Spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lexile_eval_yellow_color)),
                5, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Second highlight of item 1, from 28 to 32. The end index is exclusive, so this colours 4
        // characters, the same as the 5 to 9 range above.
        item1Spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lexile_eval_yellow_color)),
                28, 32, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        mIntro1Tv.setText(item1Spannable);

        SpannableStringBuilder item2Spannable =
                new SpannableStringBuilder(getResources().getString(R.string.lexile_eval_intro_number_2));
        item2Spannable.setSpan(new RoundBackgroundColorSpan(getResources().getColor(R.color.lexile_eval_number_bg_color),
                        getResources().getColor(R.color.lexile_eval_number_color)),
                0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置颜色
        item2Spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lexile_eval_yellow_color)),
                1, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Item 2 highlights 1 to 5, starting right after the styled first character, and 8 to 10,
        // which is two characters.
        item2Spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lexile_eval_yellow_color)),
                8, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        mIntro2Tv.setText(item2Spannable);

        SpannableStringBuilder item3Spannable =
                new SpannableStringBuilder(getResources().getString(R.string.lexile_eval_intro_number_3));
        item3Spannable.setSpan(new RoundBackgroundColorSpan(getResources().getColor(R.color.lexile_eval_number_bg_color),
                        getResources().getColor(R.color.lexile_eval_number_color)),
                0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置颜色
        item3Spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lexile_eval_yellow_color)),
                4, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Item 3 colours 4 to 9 and 16 to 22. Every range must stay within the string length, or
        // setSpan throws.
        item3Spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lexile_eval_yellow_color)),
                16, 22, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        mIntro3Tv.setText(item3Spannable);

        SpannableStringBuilder item4Spannable =
                new SpannableStringBuilder(getResources().getString(R.string.lexile_eval_intro_number_4));
        // Items 4 and 5 get only the first-character styling, with no highlighted ranges.
        item4Spannable.setSpan(new RoundBackgroundColorSpan(getResources().getColor(R.color.lexile_eval_number_bg_color),
                        getResources().getColor(R.color.lexile_eval_number_color)),
                0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        mIntro4Tv.setText(item4Spannable);

        SpannableStringBuilder item5Spannable =
                new SpannableStringBuilder(getResources().getString(R.string.lexile_eval_intro_number_5));
        item5Spannable.setSpan(new RoundBackgroundColorSpan(getResources().getColor(R.color.lexile_eval_number_bg_color),
                        getResources().getColor(R.color.lexile_eval_number_color)),
                0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        mIntro5Tv.setText(item5Spannable);

        mBinding.ivBack.setOnClickListener(this);
        mStartEvalBtn.setOnClickListener(this);

        // The receiver stays registered until onDestroy, not just while this screen is in front,
        // so the exit broadcast can close it from behind other activities.
        initReceiver();

        initData();
    }

    private void initData() {
        // History is fetched only to decide whether to show the growth-record link, and no loading
        // indicator is shown for it.
        mViewModel.reqLexileHistoryList();

        // lexileStage stays 0 when the intent carries no extras.
        if (getIntent().getExtras() != null) {
            lexileStage = getIntent().getIntExtra("lexileStage", 0);
        }
    }

    private void initReceiver() {
        mCommonReceiver = new CommonReceiver();
        // Filters on exactly one action string, and onReceive checks that same string again before
        // finishing.
        IntentFilter subjectFilter = new IntentFilter("com.ixleria.shuangyu.EXIT_LEXILE_PRACTICE_ACTION");
        registerReceiver(mCommonReceiver, subjectFilter);
    }

    private class CommonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            // A null intent is ignored.
            if (null == intent) {
                return;
            }

            final String action = intent.getAction();
            if ("com.ixleria.shuangyu.EXIT_LEXILE_PRACTICE_ACTION".equals(action)) {
                // Qualified with the outer class because this runs inside the receiver, and finish
                // belongs to the activity.
                LexileEvalActivity.this.finish();
            }
        }
    }

    private void showBabyAgeDialog() {
        if (mBabyAgeDialog == null) {
            mBabyAgeDialog = new BabyAgeDialog(this, mViewModel);
        }

        // Prevents a second show if getBabyAgeSuccess fires while the dialog is already open.
        if (!mBabyAgeDialog.isShowing()) {
            mBabyAgeDialog.show();
            VdsAgent.showDialog((Dialog) mBabyAgeDialog);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_grow_record:
                //成长记录
                startActivity(new Intent(this, GrowRecordActivity.class));
                // Opens the growth record first, then logs the event with the current time.
                DbHelper.getInstance(this).addDataCollection(63017000, System.currentTimeMillis(), 0, 0);
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_start_eval:
                //开始测评
                if (lexileStage == 1) {
                    mViewModel.reqBabyAgeList();
                } else {
                    startActivity(new Intent(this, LexilePracticeActivity.class));
                }
                // Logged on both branches, right after the request or navigation has started.
                DbHelper.getInstance(this).addDataCollection(63011000, System.currentTimeMillis(), 0, 0);
                break;

            default:
                break;
        }
    }

    private LexileEvalViewModel.LexileEvalCallback mLexileEvalCallback = new LexileEvalViewModel.LexileEvalCallback() {
        @Override
        public void getBabyAgeSuccess() {
            showBabyAgeDialog();
        }

        @Override
        public void getLexileReportSuccess() {

        }

        @Override
        public void getQuestionListSuccess() {

        }

        @Override
        public void getLexileResultSuccess() {

        }

        @Override
        public void getLexileCertInfoSuccess() {

        }

        @Override
        public void getLexileHistorySuccess() {
            //成长记录
            if (!mViewModel.mLexileHistoryDataList.isEmpty()) {
                mGrowRecordTv.setVisibility(View.VISIBLE);
            } else {
                mGrowRecordTv.setVisibility(View.GONE);
            }
        }

        @Override
        public void noDataError(String errorMsg) {

        }

        @Override
        public void showToast(String toastMsg) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check ensures unregisterReceiver is only called for a receiver that
        // initReceiver actually registered, since unregistering an unknown receiver throws.
        if (mCommonReceiver != null) {
            unregisterReceiver(mCommonReceiver);
        }
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
    }
}
