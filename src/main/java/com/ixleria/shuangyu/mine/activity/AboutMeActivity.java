/*
 * Shows a static about screen: after the layout is inflated, the version label is filled with "v"
 * followed by the version name from DeviceUtil, and the back icon closes the activity.
 */
package com.ixleria.shuangyu.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.utils.DeviceUtil;

public class AboutMeActivity extends BaseActivity {


    private ImageView backIv;
    private TextView versionTv;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_me_activity);

        // Both lookups need setContentView to have run first, otherwise they return null and the
        // setText below throws.
        backIv = (ImageView) findViewById(R.id.back_iv);
        versionTv = (TextView) findViewById(R.id.version_tv);

        //显示版本号
        versionTv.setText("v" + DeviceUtil.getVersionName(getApplicationContext()));

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this , view);
                finish();
            }
        });

    }
}
