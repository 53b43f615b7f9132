/*
 * Fetches a JSON configuration with NetworkUitlity.get on a background thread. When the request
 * flag is true and the reply's code is "0", it logs the logMaxSize value; nothing from the reply
 * is stored. A static lock lets only one fetch of this class run at a time.
 */
package net.ixleria.lib.analytics;

import android.content.Context;

import net.ixleria.lib.analytics.bean.NetworkMessage;
import net.ixleria.lib.analytics.net.NetworkUitlity;
import net.ixleria.lib.analytics.utils.SettingSharedPreferences;
import net.ixleria.lib.net.utils.LogUtil;

import org.json.JSONObject;

public class GetOnlineConfig extends Thread {
    
    final static String TAG = GetOnlineConfig.class.getSimpleName();
    private static final Object onlineObject = new Object();
    public Context mContext;
    
    public GetOnlineConfig(Context context) {
        this.mContext = context;
    }
    
    @Override
    public void run() {
        super.run();
        
        try {
            synchronized(onlineObject) {
                
                SettingSharedPreferences.getInstance(mContext);
                
                NetworkMessage msg = NetworkUitlity.get("http://203.0.113.46:27372/upload");
                
                LogUtil.i(TAG, "CONFIG_URL -->" + msg.isFlag());
                if (msg.isFlag()) {
                    
                    LogUtil.i(TAG, "CONFIG_URL Msg -->" + msg.getMsg());
                    
                    JSONObject jo = new JSONObject(msg.getMsg());
                    
                    // has guards the code lookup, so a reply without that field is skipped
                    // quietly; a missing logMaxSize, or text that is not JSON, throws into the
                    // catch below, which logs the message.
                    if (jo.has("code") && "0".equals(jo.getString("code"))) {
                        LogUtil.i(TAG, "LongMaxSize -->" + jo.getLong("logMaxSize"));
                    }
                }
                
            }
            
        } catch (Exception e) {
            LogUtil.e(TAG, "updateOnlineConfig -->" + e.getMessage());
        }
    }
}
