/*
 * Shows a saved Lexile result on its own screen. It reads the result id from the "id" extra,
 * defaulting to 0, and adds a LexilePracticeResultFragment with page type 1, the type that marks a
 * standalone view. The back icon simply finishes.
 */
package com.ixleria.shuangyu.find.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.ActivityLexilePracticeResultBinding;
import com.ixleria.shuangyu.find.fragment.LexilePracticeResultFragment;

/**
 * Lexile 测评结果
 */
public class LexilePracticeResultActivity extends BaseActivity implements View.OnClickListener{

    private ActivityLexilePracticeResultBinding mBinding;

    private int mLexileId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_lexile_practice_result);
        mBinding.ivBack.setOnClickListener(this);
        if(getIntent()!=null){
            mLexileId = getIntent().getIntExtra("id",0);
        }
        // On recreation the fragment manager restores the fragment it already added. Returning
        // here keeps a second copy from being stacked on top, while mLexileId is still read first.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        LexilePracticeResultFragment lexileResultFragment = new LexilePracticeResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("lexileResultPageType", 1);
        bundle.putInt("id",mLexileId);
        lexileResultFragment.setArguments(bundle);
        FragmentTransaction addTransaction = transaction.add(R.id.fragment_container, lexileResultFragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_container, lexileResultFragment, addTransaction);
        // A plain commit is used because onCreate runs before the activity state is saved.
        addTransaction.commit();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

}
