/*
 * View contract for a profile screen: it receives a loaded MineModel or is told to go to login.
 */
package com.ixleria.shuangyu.mine.fragment;

import com.ixleria.shuangyu.base.activity.IBaseView;
import com.ixleria.shuangyu.mine.entity.model.MineModel;

public interface IMeView extends IBaseView {
    void requestSuccess(MineModel mineModel);
    void toLogin();
}
