package com.ixleria.shuangyu.find.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the connectivity broadcast while it is bound to a context and tells its listener
 * whether the device is now on Wi-Fi, on mobile data or without a network. A screen binds it when
 * it starts playing and unbinds it when it goes away.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private final Context mContext;
    private OnNetworkAvailableListener mListener;
    private boolean mBound;

    public ConnectivityReceiver(Context context) {
        mContext = context;
    }

    public void setOnNetworkAvailableListener(OnNetworkAvailableListener listener) {
        mListener = listener;
    }

    public void bind(Context context) {
        if (mBound) {
            return;
        }
        context.registerReceiver(this, new IntentFilter(CONNECTIVITY_ACTION));
        mBound = true;
    }

    public void unbind(Context context) {
        if (!mBound) {
            return;
        }
        mBound = false;
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener == null || intent == null || !CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) (context != null ? context : mContext)
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            mListener.onNetworkUnavailable();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            mListener.onNetworkChangeToWifi();
        } else {
            mListener.onNetworkChangeToMobile();
        }
    }

    public interface OnNetworkAvailableListener {
        void onNetworkChangeToMobile();

        void onNetworkChangeToWifi();

        void onNetworkUnavailable();
    }
}
