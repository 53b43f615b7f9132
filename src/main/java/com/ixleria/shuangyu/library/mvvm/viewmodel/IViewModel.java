/*
 * Contract for ViewModels to register and unregister RxBus subscriptions and clean up on destroy.
 */
package com.ixleria.shuangyu.library.mvvm.viewmodel;

/**
 * viewModel接口
 */

public interface IViewModel {
    void registerRxBus();

    void unRegisterRxBus();

    void onDestroy();

}
