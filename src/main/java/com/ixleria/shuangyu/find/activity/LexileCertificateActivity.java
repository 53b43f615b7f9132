/*
 * Displays a Lexile certificate for the id passed in the intent and lets the user close it or open
 * a share dialog. onCreate reads the id, attaches the callback and requests the certificate info.
 * When the view model reports success, refreshView copies the avatar, Lexile value and library
 * name from the view model's entity into the layout. Both buttons record a data-collection event
 * with the current time, and onDestroy releases the view model.
 */
package com.ixleria.shuangyu.find.activity;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.ActivityLexileCertificateBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.entity.LexileCertEntity;
import com.ixleria.shuangyu.find.viewmodel.LexileEvalViewModel;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.LexileCertShareDialog;

/**
 * 兰克证书
 */

public class LexileCertificateActivity extends BaseActivity implements View.OnClickListener {

    private ActivityLexileCertificateBinding mBinding;

    private LexileEvalViewModel mViewModel;

    /**
     * Certificate id from the "id" intent extra. It stays 0 when the intent or extra is missing,
     * and 0 is then what reqLexileCertInfo receives.
     */
    private int mLexileId;
    /**
     * Created on the first share tap and reused for every later one.
     */
    private LexileCertShareDialog mShareDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_lexile_certificate);
        mViewModel = new LexileEvalViewModel();
        mViewModel.setLexileEvalCallback(mLexileEvalCallback);
        if (getIntent() != null) {
            mLexileId = getIntent().getIntExtra("id", 0);
        }

        mBinding.ivClose.setOnClickListener(this);
        mBinding.ivShareCert.setOnClickListener(this);

        // This is the only request this screen makes. The views are filled later, in refreshView,
        // when getLexileCertInfoSuccess fires.
        mViewModel.reqLexileCertInfo(mLexileId);
    }

    private void refreshView() {
        // Returns without touching any view until the certificate entity has arrived.
        if (mViewModel == null || mViewModel.mLexileCertEntity == null) {
            return;
        }
        // An empty head-image URL sets the default portrait directly. Otherwise the image is
        // loaded fit-center, with that same portrait as both placeholder and error image.
        if (TextUtils.isEmpty(mViewModel.mLexileCertEntity.getHeadImg())) {
            mBinding.tvUserLogo.setImageResource(R.drawable.person_portrait);
        } else {
            ImageWorker.imageLoaderFitCenter(this, mBinding.tvUserLogo, mViewModel.mLexileCertEntity.getHeadImg(),
                    R.drawable.person_portrait, R.drawable.person_portrait);
        }
        mBinding.tvCertContent.setText(getResources().getString(R.string.get_lexile_certificate));
        // An empty Lexile value leaves tvLexile with whatever text it already holds.
        if (!TextUtils.isEmpty(mViewModel.mLexileCertEntity.getLexileValue())) {
            mBinding.tvLexile.setText(mViewModel.mLexileCertEntity.getLexileValue());
        }
        String libraryName = "";
        // The library name comes from the entity when present, otherwise from the "library_name"
        // preference. If both are empty, tvLibraryName is left unchanged.
        if (!TextUtils.isEmpty(mViewModel.mLexileCertEntity.getLibraryName())) {
            libraryName = mViewModel.mLexileCertEntity.getLibraryName();
        } else {
            libraryName = SPUtils.getString("library_name", "");
        }
        if (!TextUtils.isEmpty(libraryName)) {
            mBinding.tvLibraryName.setText(libraryName);
        }
    }

    /**
     * Exposes the loaded entity to code holding this activity. It returns null until the
     * certificate info has arrived, or when there is no view model.
     */
    public LexileCertEntity getLexileCertEntity() {
        if (mViewModel != null) {
            return mViewModel.mLexileCertEntity;
        }
        return null;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_close:
                // Records the close event with the current time, then finishes the activity.
                DbHelper.getInstance(this).addDataCollection(63016100, System.currentTimeMillis(), 0, 0);
                finish();
                break;

            case R.id.iv_share_cert:
                showShareCertDialog();
                // Unlike the close case, the dialog is shown first and the event is recorded
                // after.
                DbHelper.getInstance(this).addDataCollection(63016200, System.currentTimeMillis(), 0, 0);
                break;

            default:
                break;
        }
    }

    private void showShareCertDialog() {
        if (mShareDialog == null) {
            mShareDialog = new LexileCertShareDialog(this);
        }

        // The isShowing check stops a second tap from showing the dialog again. The GrowingIO
        // agent is told only when the dialog actually opens.
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
            VdsAgent.showDialog((Dialog) mShareDialog);
        }
    }

    private LexileEvalViewModel.LexileEvalCallback mLexileEvalCallback = new LexileEvalViewModel.LexileEvalCallback() {
        @Override
        public void getBabyAgeSuccess() {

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
            //获取兰克证书 信息回调
            refreshView();
        }

        @Override
        public void getLexileHistorySuccess() {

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
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
    }
}
