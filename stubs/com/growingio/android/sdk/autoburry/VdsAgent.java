// Stand-in for the GrowingIO analytics SDK (com.growingio.android.sdk), which no package registry serves.
// The SDK's build plugin inserts these hooks right after the action they report (the click was
// handled, the toast or dialog was shown, the fragment was added ...); they only record an event
// and never repeat the action.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.growingio.android.sdk.collection.GrowingIO;

public class VdsAgent {

    private VdsAgent() {
    }

    private static void track(String kind, Object who, Object detail) {
        GrowingIO io = GrowingIO.getInstance();
        if (io == null) {
            return;
        }
        String name = who == null ? "null" : who.getClass().getName();
        io.track(kind + " " + name + (detail == null ? "" : " " + detail));
    }

    private static String viewName(View v) {
        if (v == null) {
            return null;
        }
        try {
            return v.getId() == View.NO_ID ? v.getClass().getSimpleName()
                    : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.valueOf(v.getId());
        }
    }

    public static void onClick(Object listener, View view) {
        track("click", listener, viewName(view));
    }

    public static void onFocusChange(Object listener, View view, boolean hasFocus) {
        track("focus", listener, viewName(view) + "=" + hasFocus);
    }

    public static void onCheckedChanged(Object listener, View group, int checkedId) {
        track("checked", listener, viewName(group) + "=" + checkedId);
    }

    public static void showToast(Toast toast) {
        track("toast", toast, null);
    }

    public static void showDialog(Dialog dialog) {
        track("dialog", dialog, null);
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor) {
        track("popup", popupWindow, viewName(anchor));
    }

    public static void loadUrl(View webView, String url) {
        track("webview", webView, url);
    }

    public static void loadDataWithBaseURL(View webView, String baseUrl, String data, String mimeType,
                                           String encoding, String historyUrl) {
        track("webview", webView, baseUrl);
    }

    public static void setWebChromeClient(View webView, Object chromeClient) {
        track("webchrome", webView, null);
    }

    public static void onBroadcastReceiver(Object receiver, Context context, Intent intent) {
        track("broadcast", receiver, intent == null ? null : intent.getAction());
    }

    public static void onNewIntent(Object activity, Intent intent) {
        track("newIntent", activity, intent == null ? null : intent.getAction());
    }

    public static void onServiceStartCommand(Object service, Intent intent, int flags, int startId) {
        track("service", service, intent == null ? null : intent.getAction());
    }

    public static void onFragmentResume(Object fragment) {
        track("fragmentResume", fragment, null);
    }

    public static void onFragmentPause(Object fragment) {
        track("fragmentPause", fragment, null);
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
        track("fragmentHidden", fragment, hidden);
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        track("fragmentVisible", fragment, isVisibleToUser);
    }

    public static void onFragmentTransactionAdd(Object transaction, int containerId, Object fragment, Object result) {
        track("fragmentAdd", fragment, containerId);
    }

    public static void onFragmentTransactionReplace(Object transaction, int containerId, Object fragment, Object result) {
        track("fragmentReplace", fragment, containerId);
    }

    public static void onFragmentShow(Object transaction, Object fragment, Object result) {
        track("fragmentShow", fragment, null);
    }
}
