/*
 * Fetches the recording URL of a dubbing task and hands it to the ILookRecordView given to the
 * constructor. getDubbingUrl sends the task id with a planDetailId parameter fixed at "0". A
 * non-null DubbingEntity pushes its url to the view, while a failure is only logged and the view
 * is not told. The request's Disposable is kept in mRxJavaRecycler, which onDestroy unsubscribes.
 */
package com.ixleria.shuangyu.find.viewmodel;

import android.util.Log;

import com.ixleria.shuangyu.find.activity.ILookRecordView;
import com.ixleria.shuangyu.find.entity.DubbingEntity;
import com.ixleria.shuangyu.find.model.LookRecordModel;
import com.ixleria.shuangyu.library.mvvm.viewmodel.IViewModel;
import com.ixleria.shuangyu.utils.RxJavaRecycler;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class LookRecordViewModel implements IViewModel {
    private static final String TAG = "LookRecordViewModel";

    private ILookRecordView iLookRecordView;
    private LookRecordModel mLookRecordModel = new LookRecordModel();
    private RxJavaRecycler mRxJavaRecycler = RxJavaRecycler.build();

    /**
     * The view is used without a null check when a result arrives, so it must not be null.
     */
    public LookRecordViewModel(ILookRecordView iLookRecordView) {
        this.iLookRecordView = iLookRecordView;
    }

    public void getDubbingUrl(int taskId) {
        Map<String, String> rqeuestParams = new HashMap<>(); // 请求参数
        rqeuestParams.put("planDetailId", "0");
        Disposable disposable = mLookRecordModel.getDubbingUrl(taskId, rqeuestParams,
                new NetworkCallback<DubbingEntity>() {
                    @Override
                    public void onSuccess(DubbingEntity dubbingEntity) {
                        // A null entity leaves the view untouched, the same as a failure.
                        if (dubbingEntity != null) {
                            iLookRecordView.setRecordUrl(dubbingEntity.url);
                        }
                    }

                    @Override
                    public void onFailure(CommonException e) {
                        Log.d(TAG, "getDubbingUrl==>onFailure...err: " + e.getMessage());
                    }
                }
        );
        mRxJavaRecycler.add(disposable);
    }

    @Override
    public void onDestroy() {
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }
    }

    @Override
    public void registerRxBus() {

    }

    @Override
    public void unRegisterRxBus() {

    }
}
