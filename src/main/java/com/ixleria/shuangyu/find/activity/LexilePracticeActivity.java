/*
 * Runs a Lexile practice test. onCreate reads an optional BabyAgeEntity from the intent and asks
 * LexileEvalViewModel for the question list, using age type 0 when no entity is given. The view
 * model answers through mLexileEvalCallback. getQuestionListSuccess puts a LexilePracticeFragment
 * into fragment_container or shows the no-data layout. getLexileResultSuccess swaps in a
 * LexilePracticeResultFragment and sets mIsResultPage. Hosted fragments reach the same view model
 * and entity through the public getters. Both the back key and the back icon go through onFinish,
 * which asks for confirmation until the result page is showing.
 */
package com.ixleria.shuangyu.find.activity;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.ActivityLexilePracticeBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.entity.BabyAgeEntity;
import com.ixleria.shuangyu.find.fragment.LexilePracticeFragment;
import com.ixleria.shuangyu.find.fragment.LexilePracticeResultFragment;
import com.ixleria.shuangyu.find.viewmodel.LexileEvalViewModel;
import com.ixleria.shuangyu.widget.CustomNoticeDialog;

/**
 * Lexile 测评
 */
public class LexilePracticeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LexilePracticeActivity";

    private ActivityLexilePracticeBinding mBinding;
    private LexileEvalViewModel mViewModel;
    private LexilePracticeFragment mLexilePracticeFragment;

    /**
     * Null when the activity starts without the babyAgeEntity extra. That null check picks the
     * request age type and decides which question list must be non-empty.
     */
    private BabyAgeEntity mBabyAgeEntity ;

    //是否在结果页 true：在结果页 false:不在结果页
    private boolean mIsResultPage = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_lexile_practice);
        mBinding.ivBack.setOnClickListener(this);

        // The callback must be attached before initData runs, because the request it starts
        // reports back only through this callback.
        mViewModel = new LexileEvalViewModel();
        mViewModel.setLexileEvalCallback(mLexileEvalCallback);

        if(getIntent()!=null){
            mBabyAgeEntity = (BabyAgeEntity)getIntent().getSerializableExtra("babyAgeEntity");
        }
        initData();
    }

    /**
     * Replaces whatever fragment is in fragment_container, with slide animations for enter, exit
     * and pop. commitAllowingStateLoss lets this run from network callbacks even after state has
     * been saved, but such a change can be lost if the activity is later restored. A null fragment
     * is ignored.
     */
    public void switchFragment(Fragment fragment) {
        if(fragment!=null){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(
                    R.anim.push_left_in, R.anim.push_left_out,
                    R.anim.push_right_out, R.anim.push_right_in);
            FragmentTransaction replaceTransaction = transaction.replace(R.id.fragment_container,fragment);
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_container, fragment, replaceTransaction);
            replaceTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Public so that hosted fragments read the same entity and view model that the activity used
     * for its request.
     */
    public BabyAgeEntity getBabyAgeEntity() {
        return mBabyAgeEntity;
    }

    public LexileEvalViewModel getViewModel() {
        return mViewModel;
    }


    /**
     * Both branches show the loading indicator first. It is hidden again by
     * getQuestionListSuccess, getLexileResultSuccess or noDataError.
     */
    private void initData() {
        if(mBabyAgeEntity!=null){
            showLoadingProgress();
            mViewModel.reqLexileQestionList(mBabyAgeEntity.ageType);
        }else{
            showLoadingProgress();
            //自测
            mViewModel.reqLexileQestionList(0);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                onFinish();
                break;
            default:
                break;
        }
    }


    /**
     * Consumes the hardware back key so that it passes the same exit check as the back icon
     * instead of finishing straight away. Other keys fall through to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onFinish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 统一处理返回
     */
    private void onFinish(){
        if(!mIsResultPage){
            //如果不在结果页退出显示提示框
            showNoticeDialog();
        }else{
            finish();
        }
    }


    /**
     * 是否退出测评
     */
    private void showNoticeDialog() {
        // The cancel callback does the leaving: it logs the event, broadcasts the exit and
        // finishes the activity. The confirm callback only logs the event, so the test stays open.
        CustomNoticeDialog dialog = new CustomNoticeDialog(this,
                getResources().getString(R.string.lexile_pracetice_exit_message), "离开", "继续测评",new CustomNoticeDialog.DialogBtnClickListener(){

            @Override
            public void cancel() {
                //关闭发音答题页面埋点(事件ID：63013000)
                DbHelper.getInstance(LexilePracticeActivity.this).addDataCollection(63013000, System.currentTimeMillis(), 0, 0);
                //发送退出 Lexile 测评广播
                sendBroadcast(new Intent("com.ixleria.shuangyu.EXIT_LEXILE_PRACTICE_ACTION"));
                finish();
            }

            @Override
            public void confirm() {
                //继续答题埋点(事件ID：63014000)
                DbHelper.getInstance(LexilePracticeActivity.this).addDataCollection(63014000, System.currentTimeMillis(), 0, 0);
            }
        });
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }


    /**
     * Lets the view model release what it holds once the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mViewModel!=null){
            mViewModel.onDestroy();
        }
    }


    /**
     * Only three of the eight callbacks do work here: question list, result and no-data. The age,
     * cert, report, history and toast bodies are empty on this screen.
     */
    private LexileEvalViewModel.LexileEvalCallback mLexileEvalCallback = new LexileEvalViewModel.LexileEvalCallback(){

        @Override
        public void getBabyAgeSuccess() {

        }

        @Override
        public void getLexileCertInfoSuccess() {

        }

        @Override
        public void getLexileReportSuccess() {

        }

        @Override
        public void getLexileHistorySuccess() {

        }

        @Override
        public void getLexileResultSuccess() {
            Log.d(TAG, "getLexileResultSuccess==>");
            disLoadingProgress();
            //显示结果页
            mIsResultPage = true;
            if(mViewModel!=null && mViewModel.mLexileResultEntity!=null){
               int id = mViewModel.mLexileResultEntity.getId();
               LexilePracticeResultFragment lexileResultFragment = new LexilePracticeResultFragment();
               Bundle bundle = new Bundle();
               // Page type 0 marks the result as shown inside the test.
               // LexilePracticeResultActivity passes 1 to the same fragment.
               bundle.putInt("lexileResultPageType", 0);
               bundle.putInt("id",id);
               lexileResultFragment.setArguments(bundle);
               switchFragment(lexileResultFragment);
            }
            // Both broadcasts go out even if no result fragment was shown.
            sendBroadcast(new Intent("com.ixleria.shuangyu.FINISH_LEXILE_PRACTICE_ACTION"));
            //发送退出 Lexile 测评广播
            sendBroadcast(new Intent("com.ixleria.shuangyu.EXIT_LEXILE_PRACTICE_ACTION"));
        }

        @Override
        public void getQuestionListSuccess() {
            disLoadingProgress();
            // The list checked depends on the mode. With a BabyAgeEntity, mLexilePracticeTenList
            // must be non-empty. In self-test, mLexilePracticeStageList must be non-empty.
            if ((mBabyAgeEntity!=null && !mViewModel.mLexilePracticeTenList.isEmpty())
                    ||(mBabyAgeEntity==null && !mViewModel.mLexilePracticeStageList.isEmpty())) {
                mBinding.fragmentContainer.setVisibility(View.VISIBLE);
                mBinding.layoutNoData.setVisibility(View.GONE);
                // Built inline rather than through switchFragment, so the first page appears
                // without the slide animations.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                mLexilePracticeFragment = new LexilePracticeFragment();
                Bundle bundle = new Bundle();
                // Pages count from 0, so totalPageIndex is the last index. In self-test, a stage
                // list of 8 gives 7. Otherwise, a ten list of 10 plus an A list of 5 gives 14.
                // Only the self-test branch sets lexilePracticeType 3.
                bundle.putInt("currentPageIndex", 0);
                if(mBabyAgeEntity==null){
                    bundle.putInt("lexilePracticeType", 3);
                    bundle.putInt("totalPageIndex",mViewModel.mLexilePracticeStageList.size()-1);
                }else{
                    bundle.putInt("totalPageIndex",mViewModel.mLexilePracticeTenList.size()+mViewModel.mLexilePracticeAList.size()-1);
                }
                mLexilePracticeFragment.setArguments(bundle);
                LexilePracticeFragment practiceFragment = mLexilePracticeFragment;
                FragmentTransaction replaceTransaction = transaction.replace(R.id.fragment_container, practiceFragment);
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_container, practiceFragment, replaceTransaction);
                replaceTransaction.commitAllowingStateLoss();
            } else {
                mBinding.fragmentContainer.setVisibility(View.GONE);
                mBinding.layoutNoData.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showToast(String msg) {

        }

        // Clears the loading indicator and shows the empty layout in place of the fragment
        // container, the same as an empty question list.
        @Override
        public void noDataError(String msg) {
            disLoadingProgress();
            mBinding.fragmentContainer.setVisibility(View.GONE);
            mBinding.layoutNoData.setVisibility(View.VISIBLE);
            showToast(msg);
        }
    };
}
