/*
 * Declares the view calls of a user-info screen: initData receives a UserInfoModel to display, and
 * updateUserInfo asks the screen to refresh.
 */
package com.ixleria.shuangyu.mine.activity.iview;

import com.ixleria.shuangyu.base.activity.IBaseView;
import com.ixleria.shuangyu.mine.entity.model.UserInfoModel;

public interface IUserInfoView extends IBaseView {
    void initData(UserInfoModel model);
    void updateUserInfo();
}
