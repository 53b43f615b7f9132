/*
 * Declares one view call, updateSuccess, that the implementing screen handles once a password
 * update succeeds.
 */
package com.ixleria.shuangyu.mine.activity.iview;

import com.ixleria.shuangyu.base.activity.IBaseView;

public interface IUpdatePwdView extends IBaseView {
    void updateSuccess();
}
