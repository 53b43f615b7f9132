/*
 * Sends each learning stage to the server through CategoryCompletionModel: reading audio,
 * follow-read recording, exercise and dubbing score. It also reads the server time and dubbing
 * logs. Every call's Disposable goes into one RxJavaRecycler, and onDestroy unsubscribes all of
 * them together. Only saveCourseVideo handles its own result: on success it updates local stage
 * status in ProductStatusDao, saves learning progress and sends a broadcast. The other methods
 * hand the caller's callback straight through.
 */
package com.ixleria.shuangyu.find.viewmodel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;

import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.find.db.ProductStatusDao;
import com.ixleria.shuangyu.find.entity.ProductStatusEntity;
import com.ixleria.shuangyu.find.model.CategoryCompletionModel;
import com.ixleria.shuangyu.library.mvvm.viewmodel.IViewModel;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SPUtils;

import io.reactivex.disposables.Disposable;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

/**
 * 主题完成流程数据提交
 */
public class CategoryCompletionViewModel implements IViewModel {
    private static final String TAG = "CategoryCompletionViewModel";
    private CategoryCompletionModel mCategoryCompletionModel;
    private RxJavaRecycler mRxJavaRecycler;
    private ProductStatusDao mProductStatusDao;
    /**
     * Read once in the constructor, so later changes to the stored "user_id" are not seen by this
     * instance. If no id is stored it is the empty string, and every DAO read and write uses it.
     */
    private String mUserId;

    public CategoryCompletionViewModel() {
        mCategoryCompletionModel = new CategoryCompletionModel();
        mRxJavaRecycler = RxJavaRecycler.build();
        mProductStatusDao = new ProductStatusDao(Global.getContext());
        mUserId = SPUtils.getString("user_id", "");
    }

    public ProductStatusDao getProductStatusDao() {
        return mProductStatusDao;
    }

    /**
     * 保存阅读阶段音频提交到后台（会被动更新精读和绘本的完成状态）
     */
    public void saveCourseVideo(String recordUrl, final int perusal, final int productId) {
        Disposable disposable = mCategoryCompletionModel.saveCourseVideo(recordUrl, perusal, productId, new NetworkCallback<BaseResponse<Object>>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                // A null response does nothing: no status change, no progress save and no
                // broadcast.
                if (response != null) {
                    Log.d(TAG, "saveCourseVideo==>onSuccess...code=" + response.getCode() + ", message=" + response.getMessage());
                    // Setting explain status to 2 before updateRateStatus matters. In the perusal
                    // 1 chain that call then skips the explain stage and moves on to read-repeat.
                    mProductStatusDao.updateExplainStatus(mUserId, productId, 2); //阅读本身已完成
                    updateRateStatus(perusal, productId);

                    CommonUtils.saveLearnProgress(String.valueOf(productId));
                    CommonUtils.sendUpdateProgressEvent(String.valueOf(productId));

                    // Sends an implicit broadcast with this action string through the global
                    // application context.
                    Intent i = new Intent("com.ixleria.shuangyu.LEARN_COMPLETE_ACTION");
                    Global.getContext().sendBroadcast(i);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(CommonException e) {
                // Failures are only logged. Local status stays unchanged and nothing retries the
                // upload.
                Log.d(TAG, "saveCourseVideo==>onFailure...err: " + e.getMessage());
            }
        });
        // Registered so that onDestroy can cancel the request if it is still running.
        mRxJavaRecycler.add(disposable);
    }

    /**
     * Sets the first unfinished stage (status not 2) to 1, so each call changes at most one stage.
     * For perusal 1 the order is picture book, explain, read-repeat, exercise; for perusal 2 it is
     * picture book, then read-repeat. Nothing changes if there is no row for the user and product,
     * or if perusal is any other value. Example: perusal 1 with picture book 2, explain 2 and
     * read-repeat 0 sets read-repeat to 1 and leaves exercise alone.
     */
    @SuppressLint("LongLogTag")
    public void updateRateStatus(int perusal, int productId) {
        Log.d(TAG, "updateRateStatus==>perusal=" + perusal + ", productId=" + productId);
        ProductStatusEntity productStatusEntity = mProductStatusDao.query(mUserId, productId);
        if (productStatusEntity != null) {
            if (perusal == 1) {
                if (productStatusEntity.getPictureBookStatus() != 2) { //无法保证先有绘本后有精读
                    mProductStatusDao.updatePictureBookStatus(mUserId, productId, 1);
                } else if (productStatusEntity.getExplainStatus() != 2) {
                    mProductStatusDao.updateExplainStatus(mUserId, productId, 1);
                } else if (productStatusEntity.getReadRepeatStatus() != 2) {
                    mProductStatusDao.updateReadRepeatStatus(mUserId, productId, 1);
                } else if (productStatusEntity.getExerciseStatus() != 2) {
                    mProductStatusDao.updateExerciseStatus(mUserId, productId, 1);
                }
            } else if (perusal == 2) {
                if (productStatusEntity.getPictureBookStatus() != 2) { //无法保证先有绘本后有泛读
                    mProductStatusDao.updatePictureBookStatus(mUserId, productId, 1);
                } else if (productStatusEntity.getReadRepeatStatus() != 2) {
                    mProductStatusDao.updateReadRepeatStatus(mUserId, productId, 1);
                }
            }
        }
    }

    /**
     * 保存跟读阶段跟读录音提交到后台
     */
    public void saveCourseRecord(String recordUrl, final int perusal, final int productId, NetworkCallback callback) {
        // The caller's callback handles the result; unlike saveCourseVideo, no local status is
        // updated.
        Disposable disposable = mCategoryCompletionModel.saveCourseRecord(recordUrl, perusal, productId, callback);
        mRxJavaRecycler.add(disposable);
    }

    /**
     * 保存练习阶段数据提交到后台
     */
    public void saveCourseExercise(String courseId, String exerciseData, int perusal, int productId, NetworkCallback callback) {
        Disposable disposable = mCategoryCompletionModel.saveCourseExercise(courseId, exerciseData, perusal, productId, callback);
        mRxJavaRecycler.add(disposable);
    }

    /**
     * 上传朗读打分数据
     */
    public void saveCourseDubbing(String path, int dubbingId, int courseId, String sentence,
                                  int starts, int ends, int score, int isRight, int times, int words, int kids, int textSenId, NetworkCallback callback) {
        Disposable disposable = mCategoryCompletionModel.saveCourseDubbing(path, dubbingId, courseId, sentence, starts, ends, score,
                isRight, times, words, kids, textSenId, callback);
        mRxJavaRecycler.add(disposable);
    }


    /**
     * 获取服务器当前时间
     */
    public void getCommonTime(NetworkCallback<BaseResponse<Object>> callback) {
        Disposable disposable = mCategoryCompletionModel.getCommonTime(callback);
        mRxJavaRecycler.add(disposable);
    }

    /**
     * 获取云端配音日志
     */
    public void getDubbingLog(int dubbingId, String startTime, String endTime, NetworkCallback callback) {
        Disposable disposable = mCategoryCompletionModel.getDubbingLog(dubbingId, startTime, endTime, callback);
        mRxJavaRecycler.add(disposable);
    }

    /**
     * Left empty, so this view model neither subscribes to nor unsubscribes from any bus events.
     */
    @Override
    public void registerRxBus() {

    }

    @Override
    public void unRegisterRxBus() {

    }

    @Override
    public void onDestroy() {
        // Cancels every request still in flight so that no callback runs after the owner is
        // destroyed.
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }
    }
}
