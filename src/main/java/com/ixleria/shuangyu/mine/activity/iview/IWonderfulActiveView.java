/*
 * Declares one view call that hands the implementing screen a list of ActiveModel items to append
 * to its display.
 */
package com.ixleria.shuangyu.mine.activity.iview;

import com.ixleria.shuangyu.base.activity.IBaseView;
import com.ixleria.shuangyu.mine.entity.model.ActiveModel;

import java.util.List;

public interface IWonderfulActiveView extends IBaseView {
    void addActiveData(List<ActiveModel> list);
}
