/*
 * Adds confirmPwd, which ForgetConfirmActivity implements by closing progress and finishing.
 */
package com.ixleria.shuangyu.guide.activity;

import com.ixleria.shuangyu.base.activity.IBaseView;

public interface IForgetConfirmView extends IBaseView{
    void confirmPwd();
}
