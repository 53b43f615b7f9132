/*
 * Fragment that loads an HTML introduction for one product into a WebView. onCreateView inflates
 * the layout, reads the productId argument (empty if absent) and immediately requests the
 * introduction through the application's NetworkManager. On code 0 the returned HTML string is
 * rendered in the WebView; otherwise a toast shows the mapped error or the failure message. The
 * request's Disposable is held in an RxJavaRecycler and unsubscribed in onDestroy. The lifecycle
 * overrides forward hidden, resume, pause and visibility changes to VdsAgent.
 */
package com.ixleria.shuangyu.picturebook.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.picturebook.requestparam.PictureBookApiService;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.RxJavaRecycler;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;
import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.NetworkManager;
import net.ixleria.lib.net.callback.NetworkCallback;

@Instrumented
public class ChCourseIntroduceFragment extends Fragment {
    private RxJavaRecycler mRxJavaRecycler;
    private WebView webView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ch_course_introduce, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        this.webView = (WebView) view.findViewById(R.id.ch_course_introduce_webview);
        // Built before getData runs, so the request's subscription has somewhere to be registered.
        this.mRxJavaRecycler = RxJavaRecycler.build();
        String productId = "";
        if (getArguments() != null) {
            productId = getArguments().getString("productId", "");
        }
        Logger.i("传递的productId=" + productId);
        getData(productId);
    }

    private void getData(String productId) {
        NetworkManager manager = ShuangYuApplication.getInstance().getRetrofitManager();
        // The product id is appended directly to the path, so an empty id requests the path ending
        // in '/'. The request parameters are built from an empty map.
        Disposable subscription = manager.requestByRxJava(manager.create(PictureBookApiService.class).getChBookIntroduction("/b2b/reading/video/introduction/" + productId, manager.requestParams(new HashMap())), new NetworkCallback<CommonDataResponse<String>>() {
            @Override
            public void onSuccess(CommonDataResponse<String> res) {
                if (res.getCode() == 0) {
                    WebView webView = ChCourseIntroduceFragment.this.webView;
                    String data = res.getData();
                    // A null base URL with "text/html" and "utf-8" renders the returned string as
                    // a page. The VdsAgent call that follows receives the same arguments.
                    webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                    VdsAgent.loadDataWithBaseURL((View) webView, null, data, "text/html", "utf-8", null);
                    return;
                }
                // Non-zero codes become a user message via CommonUtils, which gets the code as a
                // string together with the server message.
                String error = CommonUtils.getMsgByNetCode(String.valueOf(res.getCode()), res.getMessage());
                // getActivity() may be null if the fragment has detached before the response
                // arrives.
                Toast toast = Toast.makeText(ChCourseIntroduceFragment.this.getActivity(), error, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void onFailure(CommonException e) {
                Toast toast = Toast.makeText(ChCourseIntroduceFragment.this.getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
        // Registered here so that onDestroy can unsubscribe the request.
        this.mRxJavaRecycler.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the view was never created, because the recycler is only built in initViews.
        if (this.mRxJavaRecycler != null) {
            this.mRxJavaRecycler.unSubscribe();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
