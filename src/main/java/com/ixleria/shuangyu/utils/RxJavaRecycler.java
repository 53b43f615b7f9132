/*
 * Collects subscriptions in one CompositeDisposable so they can all be cancelled together; the
 * recycler stays usable after unSubscribe.
 */
package com.ixleria.shuangyu.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 收集一个界面/模型发起的 RxJava 订阅，销毁时 unSubscribe 统一取消。
 */
public class RxJavaRecycler {

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public static RxJavaRecycler build() {
        return new RxJavaRecycler();
    }

    public void add(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        // A disposed composite would dispose anything added to it at once, so a fresh one replaces
        // it; unSubscribe uses clear, which keeps the composite open.
        if (mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void unSubscribe() {
        mCompositeDisposable.clear();
    }
}
