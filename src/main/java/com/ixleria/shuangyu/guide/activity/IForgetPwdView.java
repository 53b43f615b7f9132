/*
 * Callbacks for starting and stopping the code countdown and for advancing to the confirm step.
 */
package com.ixleria.shuangyu.guide.activity;

import com.ixleria.shuangyu.base.activity.IBaseView;

public interface IForgetPwdView extends IBaseView{
    void changeValicodeState();
    void gotoNext();
    void resetValicode();
}
