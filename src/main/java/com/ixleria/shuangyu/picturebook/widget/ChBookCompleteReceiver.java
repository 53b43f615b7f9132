package com.ixleria.shuangyu.picturebook.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Forwards only broadcasts with the action com.ixleria.shuangyu.CH_BOOK_COMPLETE to the
 * registered callback. Anything else, a null intent, or a missing callback is ignored.
 */
public class ChBookCompleteReceiver extends BroadcastReceiver {
    private ReceiverCallBack receiverCallBack;

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if ((intent != null) && "com.ixleria.shuangyu.CH_BOOK_COMPLETE".equals(intent.getAction())) {
            if(receiverCallBack != null){
                receiverCallBack.onReceiverSuccess(context, intent);
            }
        }
    }

    public void setReceiverCallBack(ReceiverCallBack receiverCallBack) {
        this.receiverCallBack = receiverCallBack;
    }

    /**
     * Called on the receiver's thread with the original context and intent.
     */
    public interface ReceiverCallBack {
        void onReceiverSuccess(Context context, Intent intent);
    }
}
