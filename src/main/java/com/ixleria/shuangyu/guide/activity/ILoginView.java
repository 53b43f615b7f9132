/*
 * Adds loginFinish to IBaseView; LoginActivity implements it by opening MainActivity.
 */
package com.ixleria.shuangyu.guide.activity;

import com.ixleria.shuangyu.base.activity.IBaseView;

public interface ILoginView extends IBaseView{
    void loginFinish();
}
