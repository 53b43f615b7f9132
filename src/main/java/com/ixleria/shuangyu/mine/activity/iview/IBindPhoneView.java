/*
 * Declares two view calls that let the implementing screen reset its verification-code input and
 * react to a successful bind.
 */
package com.ixleria.shuangyu.mine.activity.iview;

import com.ixleria.shuangyu.base.activity.IBaseView;

public interface IBindPhoneView extends IBaseView {
    void resetValicode();
    void bindSuccess();

}
