/*
 * Join page of the seven-day reading campaign: the campaign rules and, when "is_show_join_btn" is
 * true, a join button. The campaign is named by the "linkAdvertId" extra; an "onShelf" of 4 means
 * it has ended, and the button then stays disabled. Joining goes through
 * SevenDayIntorduceVModel (active-apply); on success the seven-day page opens and this one closes.
 * SevenDaysActivity opens this page without the button to show the rules again.
 */
package com.ixleria.shuangyu.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.mine.viewmodel.SevenDayIntorduceVModel;

public class SevenDaysIntroduceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onShelf value of a campaign that has ended.
     */
    public static final String ON_SHELF_ENDED = "4";

    private ImageView ivBack;
    private Button btnJoin;
    private String linkAdvertId = "";
    private SevenDayIntorduceVModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seven_days_introduce);
        ivBack = (ImageView) findViewById(R.id.seven_intro_iv_back);
        btnJoin = (Button) findViewById(R.id.seven_intro_btn_join);
        ivBack.setOnClickListener(this);
        btnJoin.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent.getStringExtra("linkAdvertId") != null) {
            linkAdvertId = intent.getStringExtra("linkAdvertId");
        }
        boolean isShowJoinBtn = intent.getBooleanExtra("is_show_join_btn", false);
        // onShelf is put as a number by the campaign list and the banner; read it either way.
        Object onShelf = intent.getExtras() == null ? null : intent.getExtras().get("onShelf");
        btnJoin.setVisibility(isShowJoinBtn ? View.VISIBLE : View.GONE);
        if (ON_SHELF_ENDED.equals(String.valueOf(onShelf))) {
            btnJoin.setEnabled(false);
            btnJoin.setText(R.string.seven_intro_ended);
        }

        viewModel = new SevenDayIntorduceVModel();
        viewModel.setCallBack(new SevenDayIntorduceVModel.ResCallBack() {
            @Override
            public void onError(String message) {
                disLoadingProgress();
                showToast(message);
            }

            @Override
            public void activeJoinSucess() {
                disLoadingProgress();
                Intent sevenDays = new Intent(SevenDaysIntroduceActivity.this, SevenDaysActivity.class);
                sevenDays.putExtra("linkAdvertId", linkAdvertId);
                startActivity(sevenDays);
                finish();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.seven_intro_iv_back:
                finish();
                break;
            case R.id.seven_intro_btn_join:
                showLoadingProgress();
                viewModel.activeJoin(linkAdvertId);
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }
}
