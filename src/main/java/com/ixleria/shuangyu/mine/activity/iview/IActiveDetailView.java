/*
 * Declares the single view call, loadContent, which passes a string of content to the implementing
 * screen.
 */
package com.ixleria.shuangyu.mine.activity.iview;

import com.ixleria.shuangyu.base.activity.IBaseView;

/**
 * 活动详情v层
 *
 */

public interface IActiveDetailView extends IBaseView {
    void loadContent(String html);
}
