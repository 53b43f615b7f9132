/*
 * Loads the full list of clocked-in users for a list screen. getClockedUsers appends the server
 * data to the observable userList and then notifies ClockedPeopleCallBack, or passes on an error
 * message. The request's Disposable is kept in an RxJavaRecycler that onDestroy unsubscribes.
 */
package com.ixleria.shuangyu.mine.viewmodel;

import android.databinding.ObservableArrayList;

import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.library.mvvm.viewmodel.IViewModel;
import com.ixleria.shuangyu.mine.entity.ClockedUser;
import com.ixleria.shuangyu.mine.request.ClockInRequest;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.RxJavaRecycler;

import io.reactivex.disposables.Disposable;

import java.util.List;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class ClockedPeopleVModel implements IViewModel {

    private ClockedPeopleCallBack callBack;

    /**
     * Unlike ClockInVModel, this list has no 15-user limit; it receives every user returned.
     */
    public List<ClockedUser> userList = new ObservableArrayList<>();

    private ClockInRequest request = new ClockInRequest();

    private RxJavaRecycler mRxJavaRecycler = RxJavaRecycler.build();

    public ClockedPeopleVModel(ClockedPeopleCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 获取打卡人数信息
     */
    public void getClockedUsers() {
        Disposable disposable = request.getClockedUsers(new NetworkCallback<CommonDataResponse<List<ClockedUser>>>() {
            @Override
            public void onSuccess(CommonDataResponse<List<ClockedUser>> dataResponse) {
                Logger.i("返回数据， code=" + dataResponse.getCode() + "\n message=" + dataResponse.getMessage());
                if (dataResponse.getCode() == 0) {
                    // Data is appended without clearing first, so two calls with 10 users each
                    // leave 20 entries.
                    userList.addAll(dataResponse.getData());
                    callBack.getClockedPeopleSuccess();
                } else {
                    // A non-zero code is turned into a readable message from the code string and
                    // the server message.
                    callBack.getClockedPeopleError(
                            CommonUtils.getMsgByNetCode(String.valueOf(dataResponse.getCode()), dataResponse.getMessage()));
                }
            }

            @Override
            public void onFailure(CommonException e) {
                callBack.getClockedPeopleError(e.getMessage());
            }
        });
        // Registered so that onDestroy can cancel a pending request.
        mRxJavaRecycler.add(disposable);
    }


    @Override
    public void onDestroy() {
        // Unsubscribes the recycler that holds the getClockedUsers request.
        if (null != mRxJavaRecycler) {
            mRxJavaRecycler.unSubscribe();
        }
    }

    @Override
    public void registerRxBus() {
    }

    @Override
    public void unRegisterRxBus() {
    }

    public interface ClockedPeopleCallBack {
        void getClockedPeopleSuccess();
        void getClockedPeopleError(String msg);
    }

}
