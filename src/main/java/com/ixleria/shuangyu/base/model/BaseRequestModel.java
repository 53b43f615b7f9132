/*
 * Base for request classes that tracks running RxJava subscriptions by tag. A new request with the
 * same tag replaces the old one, and all of them can be cancelled together.
 */
package com.ixleria.shuangyu.base.model;

import com.ixleria.shuangyu.app.ShuangYuApplication;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.NetworkManager;

public abstract class BaseRequestModel {
    protected NetworkManager networkManager;
    private CompositeDisposable mCompositeDisposable;
    private Map<String, Disposable> maps;

    public BaseRequestModel() {
        mCompositeDisposable = new CompositeDisposable();
        networkManager = NetworkManager.getInstance(ShuangYuApplication.getInstance());
        maps = new HashMap<>();
    }

    /**
     * 添加到Disposable管理中，方便生命周期结束取消请求
     *
     * @param disposable
     */
    protected void addRequest(Disposable disposable, String tag) {
        //取消相同的请求
        cancelRequest(tag);
        // cancelRequest has already run, so at most one disposable per tag is live; the map then
        // points at the newest one.
        mCompositeDisposable.add(disposable);
        maps.put(tag, disposable);
    }

    /**
     * 取消请求
     *
     * @param tag
     */
    public void cancelRequest(String tag) {
        Disposable disposable = maps.get(tag);
        if (disposable != null) {
            // Removing from the CompositeDisposable also disposes it, so the pending request is
            // cancelled rather than just forgotten.
            mCompositeDisposable.remove(disposable);
            maps.remove(tag);
        }
    }

    /**
     * 取消所有请求
     */
    public void cancelAllRequest() {
        // clear disposes every tracked request but leaves the composite usable for later
        // additions.
        mCompositeDisposable.clear();
        maps.clear();
    }

}
