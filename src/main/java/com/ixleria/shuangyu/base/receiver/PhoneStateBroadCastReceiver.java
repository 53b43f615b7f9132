/*
 * Reacts to phone broadcasts by registering a call-state listener with TelephonyManager.
 * Outgoing-call broadcasts are skipped. The idle and off-hook states are only logged. Only the
 * ringing state is forwarded, to a single static callback that the app sets and clears.
 */
package com.ixleria.shuangyu.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class PhoneStateBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);

        //过滤掉系统拨号 打电话时 也会有并发广播
        //判断该广播是否为系统拨出打电话广播，若不是 则为来点广播

        if (!intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            // Any action other than an outgoing call reaches this point, and each such broadcast
            // calls listen with this receiver's listener field.
            TelephonyManager tmr= (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            //监听来电广播
            tmr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

    }

    //监听来电广播
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch(state){
                case TelephonyManager.CALL_STATE_IDLE :
                    //挂断电话时执行的操作
                    Log.i("=====","挂断");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK :
                    //接听电话时执行的操作
                    Log.i("=====","接听");
                    break;

                case TelephonyManager.CALL_STATE_RINGING:
                    //linging状态 手机来电状态

                    Log.i("=====","响铃:来电号码"+incomingNumber);

                    // The callback may be unset before setOnPhoneStateListener runs or after
                    // unRegisterPhoneStateListener, so ringing is just logged in that case.
                    if(mListener != null){
                        mListener.onCallRinging();
                    }

                    break;

                default:
                    break;
            }
        }
    };



    public interface OnPhoneStateListener {
        void onCallRinging();
    }

    /**
     * Static, so it is shared by every receiver instance and holds whichever listener was set last
     * until it is cleared.
     */
    private static OnPhoneStateListener mListener;

    /**
     * Replaces any earlier listener; only one is notified at a time.
     */
    public static void setOnPhoneStateListener(OnPhoneStateListener listener){
        mListener = listener;
    }

    /**
     * 取消监听
     */
    public static void unRegisterPhoneStateListener() {
        // Only drops the static callback; the TelephonyManager registration made in onReceive is
        // left as is.
        mListener = null;
    }
}
