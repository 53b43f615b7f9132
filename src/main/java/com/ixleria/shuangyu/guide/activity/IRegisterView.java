/*
 * Registration callbacks: success, plus the same countdown start and stop pair as IForgetPwdView.
 */
package com.ixleria.shuangyu.guide.activity;

import com.ixleria.shuangyu.base.activity.IBaseView;

public interface IRegisterView extends IBaseView{
    void registerSuccess();
    void changeValicodeState();
    void resetValicode();
}
