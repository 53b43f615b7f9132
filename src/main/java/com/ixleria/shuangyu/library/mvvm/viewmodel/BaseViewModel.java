/*
 * Base for ViewModels that hold a Model strongly and their View only weakly, so a closed page can
 * be collected; attachView and detachView bound when getView can return it.
 */
package com.ixleria.shuangyu.library.mvvm.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;

import java.lang.ref.WeakReference;

/**
 * 持有Model，并以弱引用持有View
 */


public abstract class BaseViewModel<V,M> extends BaseObservable{
    private Context mContext;
    private M mModel;
    //防止页面关闭时候viewModel的内存泄露
    private WeakReference<V> mView;



    public Context getContext() {
        return mContext;
    }

    public M getModel() {
        return mModel;
    }

    public void setModel(M mModel) {
        this.mModel = mModel;
    }


    /**
     * Returns null before attachView, after detachView, or once the View is collected, so callers
     * must check.
     */
    public V getView() {
        return mView == null ? null : mView.get();
    }

    public void attachView(V v) {
        mView = new WeakReference<>(v);
    }

    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }


}
