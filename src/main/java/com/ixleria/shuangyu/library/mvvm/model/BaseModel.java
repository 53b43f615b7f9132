/*
 * Base for models that keep an application Context and a reference back to their ViewModel; as a
 * BaseObservable it can notify data-binding listeners.
 */
package com.ixleria.shuangyu.library.mvvm.model;

import android.content.Context;
import android.databinding.BaseObservable;

import com.ixleria.shuangyu.library.mvvm.viewmodel.BaseViewModel;

/**
 * 管理数据源
 */

public abstract class BaseModel<VM extends BaseViewModel> extends BaseObservable{

    private Context mContext;
    private VM mViewModel;


    public Context getContext() {
        return mContext;
    }

    /**
     * A null argument throws here.
     */
    public void setContext(Context mContext) {
        //防止内存泄露
        this.mContext = mContext.getApplicationContext();
    }

    public void setViewModel(VM mViewModel) {
        this.mViewModel = mViewModel;
    }


    public VM getmViewModel() {
        return mViewModel;
    }
}
