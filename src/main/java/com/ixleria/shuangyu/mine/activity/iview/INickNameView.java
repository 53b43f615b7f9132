/*
 * Declares one view call, updateInfo, that the implementing screen handles after a nickname
 * change.
 */
package com.ixleria.shuangyu.mine.activity.iview;

import com.ixleria.shuangyu.base.activity.IBaseView;

public interface INickNameView extends IBaseView {
    void updateInfo();
}
