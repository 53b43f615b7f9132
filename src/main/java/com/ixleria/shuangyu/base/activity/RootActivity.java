/*
 * Root of the activity hierarchy. It registers each instance with ActivityTaskManager on create
 * and removes it on destroy. It also forwards resume and pause to the analytics agent and adds up
 * foreground time for the logged-in user. onResume stamps startTime and onPause adds the elapsed
 * milliseconds to the stored total, so the two calls must alternate.
 */
package com.ixleria.shuangyu.base.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.utils.ActivityTaskManager;
import com.ixleria.shuangyu.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

public class RootActivity extends FragmentActivity {
    
	private long startTime = 0;
	private long endTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The navigation bar colour setter exists only from API 21, and this runs before
        // super.onCreate.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }
        super.onCreate(savedInstanceState);
        ActivityTaskManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTaskManager.getInstance().removeActivity(this);
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Time is recorded only while a user id is stored, under the key "session_" plus that id.
		if(!TextUtils.isEmpty(SPUtils.getString("user_id", ""))){
			endTime = System.currentTimeMillis();
			String session = SPUtils.getString("session_" + SPUtils.getString("user_id", ""), "");
			if(TextUtils.isEmpty(session)){
				SPUtils.putString("session_" + SPUtils.getString("user_id", ""), String.valueOf((endTime - startTime)));
			}else{
				// The total is kept as a decimal string, e.g. a stored "1500" plus a 300 ms visit
				// becomes "1800".
				String time = String.valueOf(Long.parseLong(session) + (endTime - startTime));
				SPUtils.putString("session_" + SPUtils.getString("user_id", ""), time);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		startTime = System.currentTimeMillis();
		MobclickAgent.onResume(this);
	}
}
