/*
 * Gives apps static calls that record analytics: onEvent fills an EventObj for SaveEventThread,
 * and onCreate and onDestroy fill LiveStateObj records for SaveRetentionThread. Each record
 * carries the current milliseconds, the network class from NetworkManager and the caller's sid.
 * Each record is saved on a new thread, so the caller returns at once. initCrashCaught hands the
 * context and listener to CrashHandler.
 */
package net.ixleria.lib.analytics;

import android.content.Context;

import net.ixleria.lib.analytics.bean.EventObj;
import net.ixleria.lib.analytics.bean.LiveStateObj;
import net.ixleria.lib.analytics.utils.CrashHandler;
import net.ixleria.lib.analytics.utils.ICrashListener;
import net.ixleria.lib.analytics.utils.TextCoverUtil;
import net.ixleria.lib.net.NetworkManager;
import net.ixleria.lib.net.utils.LogUtil;

public class IxleriaAnalyticsTracker {
    
    static final String TAG = IxleriaAnalyticsTracker.class.getName();
    /**
     * Created eagerly when the class loads; together with the private constructor, this is the
     * only instance.
     */
    private static IxleriaAnalyticsTracker ixleriaAnalyticsTracker = new IxleriaAnalyticsTracker();

    private IxleriaAnalyticsTracker() {
    }

    public static IxleriaAnalyticsTracker getInstance() {
        return ixleriaAnalyticsTracker;
    }
    
    public static void updateOnlineConfig(Context context) {
    }
    
    public static void initCrashCaught(Context context, String crawlType, ICrashListener crashListener){
    	CrashHandler.getInstance().init(context, crashListener);
    }
    
    
    /**
     * 用户行为数据采集，消息入库
     */
    public static void onEvent(Context context,String sid,String eventId,String... params) {
        
        LogUtil.i(TAG, "onEvent: eventId = " + eventId + " | eventParam = " + params);
        
        EventObj event = new EventObj();
        event.setTimeMillis(System.currentTimeMillis());
        event.setNetwork(NetworkManager.getNetworkClass(context));
        event.setSid(sid);
        event.setEventId(eventId);
        
        String eventParam = "";
        if (params != null) {
            // Joins the converted params with commas and no trailing comma: params "a","b" give
            // toConversion("a") + "," + toConversion("b"). No params, or a null array, give an
            // empty string.
            for (int i = 0; i < params.length; i++) {
                // param格式 params[i] 先处理一遍格式
                eventParam = eventParam + TextCoverUtil.toConversion(params[i]);
                if (i != params.length - 1) eventParam = eventParam + ",";
            }
        }
        event.setEventParam(eventParam);
        
        new SaveEventThread(context, event).start();
    }
    
    /** 页面开启 */
    public static void onCreate(Context context,String sid) {

        LogUtil.i(TAG, "onCreate " + context.getClass().getSimpleName());
        
        LiveStateObj liveState = new LiveStateObj();
        liveState.setTimeMillis(System.currentTimeMillis());
        liveState.setNetwork(NetworkManager.getNetworkClass(context));
        liveState.setSid(sid);
        // The activity id is the context's simple class name, so callers must pass the Activity
        // itself; an application context would label every record with the application class.
        liveState.setActivityId(context.getClass().getSimpleName());
        liveState.setState("onCreate");
        
        new SaveRetentionThread(context, liveState).start();
    }
    
    public static void onDestroy(Context context,String sid) {

        LogUtil.i(TAG, "onCreate " + context.getClass().getSimpleName());
        
        LiveStateObj liveState = new LiveStateObj();
        liveState.setTimeMillis(System.currentTimeMillis());
        liveState.setNetwork(NetworkManager.getNetworkClass(context));
        liveState.setSid(sid);
        liveState.setActivityId(context.getClass().getSimpleName());
        // Records store exactly the text "onDestory", so anything that reads these states has to
        // match that spelling.
        liveState.setState("onDestory");
        
        new SaveRetentionThread(context, liveState).start();
    }
}
