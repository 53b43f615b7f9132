/*
 * Shows a finished Lexile evaluation report. The fragment reads a page type and a report id from
 * its arguments. In onCreateView it builds a LexileEvalViewModel and asks it for the report. When
 * the view model's callback reports success, the value, interval and learn time are copied into
 * fields, and refreshView turns them into two styled paragraphs. The first paragraph carries a
 * clickable span that opens a level dialog. The certificate button and the recommendation link
 * each open another screen and log a data-collection event.
 */
package com.ixleria.shuangyu.find.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.fragment.LazyFragment;
import com.ixleria.shuangyu.databinding.FragmentLexilePracticeResultBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.activity.LexileCertificateActivity;
import com.ixleria.shuangyu.find.activity.RecommandMoreActivity;
import com.ixleria.shuangyu.find.entity.LexileResultEntity;
import com.ixleria.shuangyu.find.viewmodel.LexileEvalViewModel;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.widget.LexileLevelDialog;

/**
 * Lexile evaluation result display page
 */
public class LexilePracticeResultFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Report id from the arguments, default 0. It is used both for the report request and as the
     * "id" extra for the certificate screen.
     */
    private int mId;
    private int mLexilePageType;
    private LexileEvalViewModel mViewModel;
    private FragmentLexilePracticeResultBinding mBinding;

    /**
     * Held as text so that refreshView can use their lengths to place spans. Empty values are
     * replaced with "0L" there.
     */
    private String mLexileValue = "";
    private String mLexileInterval = "";
    private String mLearnTime = "";

    private LexileLevelDialog mLexileLevelDialog;

    @Override
    protected void initData(Bundle view) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments both stay 0, so the recommendation link stays visible and the
            // report for id 0 is requested.
            mLexilePageType = getArguments().getInt("lexileResultPageType", 0);
            mId = getArguments().getInt("id", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_lexile_practice_result, container, false);
        mViewModel = new LexileEvalViewModel();
        mViewModel.setLexileEvalCallback(mLexileEvalCallback);
        initView();
        return mBinding.getRoot();
    }


    private void initView() {
        mBinding.btnViewCertificate.setOnClickListener(this);
        mBinding.tvLexileRecommand.setOnClickListener(this);
        // Page type 1 hides the recommendation link, and any other value shows it.
        if (mLexilePageType == 1) {
            mBinding.tvLexileRecommand.setVisibility(View.GONE);
        } else {
            mBinding.tvLexileRecommand.setVisibility(View.VISIBLE);
        }
        ImageWorker.imageLoaderFitWidth(mBinding.getRoot().getContext(), mBinding.ivResultBg, R.drawable.ic_practice_result_bg);

        // The report comes back through mLexileEvalCallback. Of its methods, only
        // getLexileReportSuccess acts, by calling updateLexileData.
        mViewModel.reqLexileShowReport(mId);
    }


    private LexileEvalViewModel.LexileEvalCallback mLexileEvalCallback = new LexileEvalViewModel.LexileEvalCallback() {

        @Override
        public void getLexileReportSuccess() {
            updateLexileData();
        }

        @Override
        public void getBabyAgeSuccess() {

        }

        @Override
        public void getLexileResultSuccess() {

        }

        @Override
        public void getLexileHistorySuccess() {

        }

        @Override
        public void getLexileCertInfoSuccess() {

        }

        @Override
        public void getQuestionListSuccess() {

        }

        @Override
        public void noDataError(String from) {

        }

        @Override
        public void showToast(String msg) {

        }
    };


    private void updateLexileData() {
        // Reads the entity the view model holds after the request. If it is null, a toast is shown
        // and the views keep their layout defaults.
        LexileResultEntity mLexileReportEntity = mViewModel.mLexileReportEntity;
        if (mLexileReportEntity != null) {
            // Concatenating with an empty string yields text whatever the getter returns, which
            // the length-based span offsets in refreshView need.
            mLexileValue = mLexileReportEntity.getLexile_value() + "";
            mLexileInterval = mLexileReportEntity.getLexile_interval();
            mLearnTime = mLexileReportEntity.getLearn_time() + "";
            refreshView();
        } else {
            showToast("数据有误！");
        }

    }

    private void refreshView() {

        // The defaults are applied before any offset is computed, so the span ranges below match
        // the text actually shown.
        if (TextUtils.isEmpty(mLexileValue)) {
            mLexileValue = "0L";
        }
        if (TextUtils.isEmpty(mLexileInterval)) {
            mLexileInterval = "0L";
        }
        mBinding.tvLexileValue.setText(mLexileValue);

        String content = getResources().getString(R.string.lexile_practice_intro_1_1) + mLexileValue + getResources().getString(R.string.lexile_practice_intro_1_2) + mLexileInterval + "。";
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // Spans sit at fixed character offsets into the joined text, and each offset after the
        // value is shifted by mLexileValue.length(). Changing the text of
        // lexile_practice_intro_1_1 or _1_2 moves words without moving these offsets. An end
        // offset beyond the text makes setSpan throw.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lexile_eval_yellow_color)), 35, 35 + mLexileValue.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lexile_level_color)), 38 + mLexileValue.length(), 44 + mLexileValue.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Uses the same range as the colour span above. A tap logs an event and opens the level
        // dialog. updateDrawState keeps the level colour and removes the default link underline.
        builder.setSpan(new ClickableSpan() {
            @Override
            @Instrumented
            public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
                DbHelper.getInstance(getActivity()).addDataCollection(63015000, System.currentTimeMillis(), 0, 0);
                showLexileLevelDialog();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.lexile_level_color));
                ds.setUnderlineText(false);
            }
        }, 38 + mLexileValue.length(), 44 + mLexileValue.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The text ends with the interval followed by "。", so this range covers exactly the
        // interval. For example, with a 9-character interval and a text of length N, the span runs
        // from N-10 to N-1.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lexile_eval_yellow_color)), content.length() - mLexileInterval.length() - 1, content.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        mBinding.tvIntro1.setText(builder);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        mBinding.tvIntro1.setMovementMethod(LinkMovementMethod.getInstance());


        String content2 = getResources().getString(R.string.lexile_practice_intro_2_1) + mLearnTime + getResources().getString(R.string.lexile_practice_intro_2_2);
        SpannableStringBuilder builder2 = new SpannableStringBuilder(content2);
        // Like the first paragraph, these offsets are fixed positions shifted by
        // mLearnTime.length(). This paragraph has no click handling.
        builder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lexile_eval_yellow_color)), 11, 21 + mLearnTime.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lexile_eval_yellow_color)), 38 + mLearnTime.length(), 49 + mLearnTime.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mBinding.tvIntro2.setText(builder2);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_view_certificate:

                // getActivity() is null once the fragment is detached, and the click is then
                // ignored.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(),
                            LexileCertificateActivity.class);
                    intent.putExtra("id", mId);
                    getActivity().startActivity(intent);
                    DbHelper.getInstance(getActivity()).addDataCollection(63016000, System.currentTimeMillis(), 0, 0);
                }
                break;

            case R.id.tv_lexile_recommand:
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(),
                            RecommandMoreActivity.class);
                    getActivity().startActivity(intent);
                    DbHelper.getInstance(getActivity()).addDataCollection(63019000, System.currentTimeMillis(), 0, 0);
                    // Finishes the host screen and then broadcasts the exit action, so any
                    // receiver registered for it can close as well.
                    getActivity().finish();
                    getActivity().sendBroadcast(new Intent("com.ixleria.shuangyu.EXIT_LEXILE_PRACTICE_ACTION"));
                }
                break;
        }
    }

    private void showLexileLevelDialog() {
        // One dialog is created per fragment and reused. It is shown only when not already
        // visible, so repeated taps do not stack dialogs.
        if (mLexileLevelDialog == null) {
            mLexileLevelDialog = new LexileLevelDialog(getActivity());
        }
        if (!mLexileLevelDialog.isShowing()) {
            mLexileLevelDialog.show();
            VdsAgent.showDialog((Dialog) mLexileLevelDialog);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model is created in onCreateView, so it is null if the view was never created.
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
    }


}
