package com.ixleria.shuangyu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.utils.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The activity the WeChat SDK calls back (it must be wxapi.WXEntryActivity in the app's package).
 * The answer to the one-time subscription request (WXShareUtils.subscribeMessage) is passed on as
 * the BROADCAST_WEIXIN_SEND_MSG broadcast that SevenDaysActivity listens for; other answers (shares)
 * only close this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String BROADCAST_WEIXIN_SEND_MSG = "com.ixleria.shuangyu.BROADCAST_WEIXIN_SEND_MSG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShuangYuApplication.getInstance().getIWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ShuangYuApplication.getInstance().getIWXAPI().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.d("微信回调 type=" + resp.getType() + " errCode=" + resp.errCode);
        if (resp instanceof SubscribeMessage.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SubscribeMessage.Resp subscribe = (SubscribeMessage.Resp) resp;
            Intent intent = new Intent(BROADCAST_WEIXIN_SEND_MSG);
            intent.putExtra("openId", subscribe.openId);
            intent.putExtra("templateID", subscribe.templateID);
            intent.putExtra("scene", subscribe.scene);
            intent.putExtra("action", subscribe.action);
            intent.putExtra("reserved", subscribe.reserved);
            sendBroadcast(intent);
        }
        finish();
    }
}
