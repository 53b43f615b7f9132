/*
 * Contract for views that can show a toast message or an error, optionally full screen.
 */
package com.ixleria.shuangyu.base.activity;

public interface IBaseView {

    public void showToast(String msg);

    public void showError(String msg, boolean fullscreen);

}
