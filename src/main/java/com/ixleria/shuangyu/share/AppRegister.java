/*
 * Broadcast receiver that, on every broadcast it receives, reports it to VdsAgent and then creates
 * a WeChat API instance for the context and registers the app ID with it.
 */
package com.ixleria.shuangyu.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 向微信注册数语
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {//向微信注册数语
		VdsAgent.onBroadcastReceiver(this, context, intent);
		IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
	}

}
