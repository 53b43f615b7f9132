package com.ixleria.shuangyu.share;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** WeChat's refresh broadcast reaches AppRegister, which registers the app with the WeChat SDK again. */
@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

    @Test
    public void weChatsRefreshBroadcastRegistersTheAppAgain() {
        ShadowLog.clear();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConstantsAPI.ACTION_REFRESH_WXAPP));
        ShadowLooper.idleMainLooper();
        // The SDK logs its registerApp; with no WeChat app on the phone here the registration is refused.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("register app")));
    }
}
