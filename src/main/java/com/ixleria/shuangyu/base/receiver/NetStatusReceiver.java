/*
 * Maps the active network to one of three codes and pushes that code to a single listener each
 * time a connectivity broadcast arrives. getNetType can also be called directly to read the
 * current state.
 */
package com.ixleria.shuangyu.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered for connectivity changes; tells its listener which kind of network is active now.
 */
public class NetStatusReceiver extends BroadcastReceiver {

    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;

    public interface INetStatusListener {
        /** netType: NET_NONE, NET_WIFI or NET_MOBILE. */
        void getNetState(int netType);
    }

    private INetStatusListener mListener;

    public void setNetStateListener(INetStatusListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, or that arrive before a listener is set, are dropped
        // without querying the network.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || mListener == null) {
            return;
        }
        mListener.getNetState(getNetType(context));
    }

    public static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as NET_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }
}
