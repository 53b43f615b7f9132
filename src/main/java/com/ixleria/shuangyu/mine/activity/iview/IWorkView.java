/*
 * Declares the view calls of a works screen: loadData delivers the WorkModel list, and the two
 * workIsPublic calls report whether a visibility request failed, with a message, or succeeded,
 * with a WorkIsPublicModel.
 */
package com.ixleria.shuangyu.mine.activity.iview;

import com.ixleria.shuangyu.base.activity.IBaseView;
import com.ixleria.shuangyu.mine.entity.model.WorkIsPublicModel;
import com.ixleria.shuangyu.mine.entity.model.WorkModel;

import java.util.List;

public interface IWorkView extends IBaseView {
    void loadData(List<WorkModel> dataList);
    void workIsPublicError(String str);
    void workIsPublicSuccess(WorkIsPublicModel model);
}
