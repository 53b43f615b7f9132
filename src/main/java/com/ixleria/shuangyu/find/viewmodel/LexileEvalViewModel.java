/*
 * Fetches the data for a Lexile evaluation flow (age options, question sets, a saved result,
 * history, a report and certificate info) through LexileEvalModel and stores each result in a
 * public field. Every req method works the same way. On a zero response code, the NetworkCallback
 * stores the data and then fires the matching LexileEvalCallback success method. A transport
 * failure or a non-zero code goes to noDataError instead. Listeners read the fields after the
 * success call, so the callback must be set before a request to learn when data is ready. Each
 * request's Disposable is kept in mRxJavaRecycler, which onDestroy unsubscribes.
 */
package com.ixleria.shuangyu.find.viewmodel;

import android.annotation.SuppressLint;
import android.util.Log;

import com.ixleria.shuangyu.base.response.BaseDataResponse;
import com.ixleria.shuangyu.base.response.LexileEvalResponse;
import com.ixleria.shuangyu.find.entity.BabyAgeEntity;
import com.ixleria.shuangyu.find.entity.LexileCertEntity;
import com.ixleria.shuangyu.find.entity.LexileHistoryDataEntity;
import com.ixleria.shuangyu.find.entity.LexilePracticeEntity;
import com.ixleria.shuangyu.find.entity.LexileQuestionEntity;
import com.ixleria.shuangyu.find.entity.LexileResultEntity;
import com.ixleria.shuangyu.find.model.LexileEvalModel;
import com.ixleria.shuangyu.library.mvvm.viewmodel.IViewModel;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.RxJavaRecycler;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class LexileEvalViewModel implements IViewModel {

    private static final String TAG = "LexileEvalViewModel";

    /**
     * The list fields are created once and never reassigned; the setters clear and refill them, so
     * any reference taken to one of these lists keeps seeing the latest contents.
     */
    public List<BabyAgeEntity> mBabyAgeEntities = new ArrayList<>();
    /**
     * Written only by a question-list response that carries data; otherwise it keeps its previous
     * value, which starts at 0.
     */
    public int mFormId;
    public List<LexilePracticeEntity> mLexilePracticeTenList = new ArrayList<>();
    public List<LexilePracticeEntity> mLexilePracticeAList = new ArrayList<>();
    public List<LexilePracticeEntity> mLexilePracticeBList = new ArrayList<>();
    /**
     * Unlike the other three practice lists this one has no setter; reqLexileQestionList clears
     * and fills it directly.
     */
    public List<LexilePracticeEntity> mLexilePracticeStageList = new ArrayList<>();
    public List<LexileHistoryDataEntity> mLexileHistoryDataList = new ArrayList<>();
    /**
     * Outcome of reqLexileSave; it becomes null when the server answers code 0 with no data.
     */
    public LexileResultEntity mLexileResultEntity;
    /**
     * Same entity type as mLexileResultEntity but filled only by reqLexileShowReport, so viewing a
     * report does not overwrite the result of a save.
     */
    public LexileResultEntity mLexileReportEntity;
    public LexileCertEntity mLexileCertEntity;

    private final LexileEvalModel mModel = new LexileEvalModel();
    /**
     * Null until setLexileEvalCallback is called; every handler checks it, so requests can run
     * without a listener and their results are only stored.
     */
    private LexileEvalCallback mCallback;

    private final RxJavaRecycler mRxJavaRecycler = RxJavaRecycler.build();


    public void setLexileEvalCallback(LexileEvalCallback callback) {
        this.mCallback = callback;
    }


    /**
     * The argument must not be null because ArrayList.addAll throws on null, which is why
     * reqBabyAgeList passes an empty list in that case.
     */
    public void setBabyAgeEntities(List<BabyAgeEntity> mBabyAgeEntities) {
        this.mBabyAgeEntities.clear();
        this.mBabyAgeEntities.addAll(mBabyAgeEntities);
    }

    public void setFormId(int formId) {
        this.mFormId = formId;
    }

    public void setLexilePracticeTenList(List<LexilePracticeEntity> mLexilePracticeEntities) {
        this.mLexilePracticeTenList.clear();
        this.mLexilePracticeTenList.addAll(mLexilePracticeEntities);
    }

    public void setLexilePracticeAList(List<LexilePracticeEntity> mLexilePracticeEntities) {
        this.mLexilePracticeAList.clear();
        this.mLexilePracticeAList.addAll(mLexilePracticeEntities);
    }

    public void setLexilePracticeBList(List<LexilePracticeEntity> mLexilePracticeEntities) {
        this.mLexilePracticeBList.clear();
        this.mLexilePracticeBList.addAll(mLexilePracticeEntities);
    }

    public void setLexileHistoryDataList(List<LexileHistoryDataEntity> mLexileHistoryDataEntities) {
        this.mLexileHistoryDataList.clear();
        this.mLexileHistoryDataList.addAll(mLexileHistoryDataEntities);
    }

    public void setLexileResultEntity(LexileResultEntity mLexileResultEntity) {
        this.mLexileResultEntity = mLexileResultEntity;
    }

    public void setLexileReportEntity(LexileResultEntity mLexileReportEntity) {
        this.mLexileReportEntity = mLexileReportEntity;
    }

    public void setLexileCertEntity(LexileCertEntity mLexileCertEntity) {
        this.mLexileCertEntity = mLexileCertEntity;
    }


    /**
     * Loads the age options; the new list replaces the contents of mBabyAgeEntities before
     * getBabyAgeSuccess fires, so the listener can read the field at once.
     */
    public void reqBabyAgeList() {
        Disposable disposable = mModel.reqBabyList(new NetworkCallback<BaseDataResponse<List<BabyAgeEntity>>>() {
            @Override
            @SuppressLint("LongLogTag")
            public void onFailure(CommonException e) {
                Log.d(TAG, "reqBabyAgeList==>onFailure...code=" + e.getCode() + ", message=" + e.getMessage());
                if (mCallback != null) {
                    mCallback.noDataError(e.getMessage());
                }
            }

            @Override
            @SuppressLint("LongLogTag")
            public void onSuccess(BaseDataResponse<List<BabyAgeEntity>> response) {
                // A null response delivered to onSuccess takes the else branch, whose own null
                // check means no callback fires at all.
                if (response != null && response.getCode() == 0) {
                    {
                        Log.d(TAG, "reqBabyAgeList==>onSuccess...jsonStr=" + response.toString());

                        List<BabyAgeEntity> list = response.getData();

                        // A null list empties the ages.
                        setBabyAgeEntities(list != null ? list : new ArrayList<BabyAgeEntity>());

                        if (mCallback != null) {
                            mCallback.getBabyAgeSuccess();
                        }
                    }
                } else {
                    if (mCallback != null && response != null) {
                        // A non-zero code becomes text through CommonUtils.getMsgByNetCode, given
                        // the code as a string and the server message; for example, code 5 is
                        // passed as "5".
                        mCallback.noDataError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()), response.getMessage()));
                    }
                }
            }
        });
        mRxJavaRecycler.add(disposable);
    }


    /**
     * Loads the question sets for an age id. When data is present, all four practice lists are
     * rebuilt and mFormId is updated. When data is null, the fields keep the previous request's
     * values, yet getQuestionListSuccess still fires.
     */
    public void reqLexileQestionList(int ageId) {
        Disposable disposable = mModel.reqLexileQestionList(ageId, new NetworkCallback<LexileEvalResponse>() {
            @Override
            @SuppressLint("LongLogTag")
            public void onFailure(CommonException e) {
                Log.d(TAG, "reqLexileQestionList==>onFailure...code=" + e.getCode() + ", message=" + e.getMessage());
                if (mCallback != null) {
                    mCallback.noDataError(e.getMessage());
                }
            }

            @Override
            @SuppressLint("LongLogTag")
            public void onSuccess(LexileEvalResponse response) {
                if (response != null && response.getCode() == 0) {
                    Log.d(TAG, "reqLexileQestionList==>onSuccess...jsonStr=" + response.toString());
                    LexileQuestionEntity responseDataEntity = response.getData();
                    if (responseDataEntity != null) {
                        // This local shadows the field; setFormId is what writes this.mFormId.
                        int mFormId = responseDataEntity.getFormId();
                        setFormId(mFormId);

                        List<LexilePracticeEntity> mLexilePracticeEntityListA = responseDataEntity.getQuestionListA();
                        // A null or empty list clears the previous contents, so questions from an
                        // earlier age do not survive a new request.
                        if (mLexilePracticeEntityListA != null) {
                            setLexilePracticeAList(mLexilePracticeEntityListA);
                        } else {
                            mLexilePracticeAList.clear();
                        }

                        List<LexilePracticeEntity> mLexilePracticeEntityListB = responseDataEntity.getQuestionListB();
                        if (mLexilePracticeEntityListB != null) {
                            setLexilePracticeBList(mLexilePracticeEntityListB);
                        } else {
                            mLexilePracticeBList.clear();
                        }

                        List<LexilePracticeEntity> mLexilePracticeEntityListTen = responseDataEntity.getQuestionListTen();
                        if (mLexilePracticeEntityListTen != null) {
                            setLexilePracticeTenList(mLexilePracticeEntityListTen);
                        } else {
                            mLexilePracticeTenList.clear();
                        }

                        List<LexilePracticeEntity> mLexilePracticeEntityListStage =
                                responseDataEntity.getQuestionListStage();
                        // Cleared before the null check, so a missing stage list leaves it empty,
                        // matching the other three lists.
                        mLexilePracticeStageList.clear();
                        if (mLexilePracticeEntityListStage != null) {
                            mLexilePracticeStageList.addAll(mLexilePracticeEntityListStage);
                        }
                    }

                    // Fires on every code 0 response, including one whose data was null.
                    if (mCallback != null) {
                        mCallback.getQuestionListSuccess();
                    }
                } else {
                    if (mCallback != null && response != null) {
                        mCallback.noDataError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()), response.getMessage()));
                    }
                }
            }
        });
        mRxJavaRecycler.add(disposable);
    }


    /**
     * Submits an outcome for a form, passing formId, type and result to the model unchanged; on
     * code 0 the returned entity, null or not, is stored before getLexileResultSuccess fires.
     */
    public void reqLexileSave(int formId, int type, int result) {
        Disposable disposable = mModel.reqLexileSave(formId, type, result,
                new NetworkCallback<BaseDataResponse<LexileResultEntity>>() {
                    @Override
                    @SuppressLint("LongLogTag")
                    public void onFailure(CommonException e) {
                        Log.d(TAG, "reqLexileSave==>onFailure...code=" + e.getCode() + ", message=" + e.getMessage());
                        if (mCallback != null) {
                            mCallback.noDataError(e.getMessage());
                        }
                    }

                    @Override
                    @SuppressLint("LongLogTag")
                    public void onSuccess(BaseDataResponse<LexileResultEntity> response) {
                        if (response != null && response.getCode() == 0) {
                            Log.d(TAG, "reqLexileSave==>onSuccess...jsonStr=" + response.toString());
                            LexileResultEntity lexileResultEntity = response.getData();
                            setLexileResultEntity(lexileResultEntity);

                            if (mCallback != null) {
                                mCallback.getLexileResultSuccess();
                            }
                        } else {
                            if (mCallback != null && response != null) {
                                mCallback.noDataError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()),
                                        response.getMessage()));
                            }
                        }
                    }
                });
        mRxJavaRecycler.add(disposable);
    }


    /**
     * Replaces the history list completely. An empty or null response empties it.
     */
    public void reqLexileHistoryList() {
        Disposable disposable = mModel.reqLexileHistoryList(new NetworkCallback<BaseDataResponse<List<LexileHistoryDataEntity>>>() {
            @Override
            @SuppressLint("LongLogTag")
            public void onFailure(CommonException e) {
                Log.d(TAG, "reqLexileHistoryList==>onFailure...code=" + e.getCode() + ", message=" + e.getMessage());
                if (mCallback != null) {
                    mCallback.noDataError(e.getMessage());
                }
            }

            @Override
            @SuppressLint("LongLogTag")
            public void onSuccess(BaseDataResponse<List<LexileHistoryDataEntity>> response) {
                // Only code 0 refreshes the list; on any other code the previous history stays in
                // place.
                if (response != null && response.getCode() == 0) {
                    Log.d(TAG, "reqLexileHistoryList==>onSuccess...jsonStr=" + response.toString());
                    List<LexileHistoryDataEntity> lexileHistoryDataList = response.getData();

                    setLexileHistoryDataList(lexileHistoryDataList != null ? lexileHistoryDataList
                            : new ArrayList<LexileHistoryDataEntity>());

                    if (mCallback != null) {
                        mCallback.getLexileHistorySuccess();
                    }
                } else {
                    if (mCallback != null && response != null) {
                        mCallback.noDataError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()),
                                response.getMessage()));
                    }
                }
            }
        });
        mRxJavaRecycler.add(disposable);
    }


    /**
     * Fetches a stored report by id; on code 0 the payload replaces mLexileReportEntity, so a null
     * payload clears it, before getLexileReportSuccess fires.
     */
    public void reqLexileShowReport(int showReportId) {
        Disposable disposable = mModel.getLexileShowReport(showReportId, new NetworkCallback<BaseDataResponse<LexileResultEntity>>() {
            @Override
            @SuppressLint("LongLogTag")
            public void onFailure(CommonException e) {
                Log.d(TAG, "reqLexileShowReport==>onFailure...code=" + e.getCode() + ", message=" + e.getMessage());
                if (mCallback != null) {
                    mCallback.noDataError(e.getMessage());
                }
            }

            @Override
            @SuppressLint("LongLogTag")
            public void onSuccess(BaseDataResponse<LexileResultEntity> response) {
                if (response != null && response.getCode() == 0) {
                    Log.d(TAG, "reqLexileShowReport==>onSuccess...jsonStr=" + response.toString());
                    LexileResultEntity lexileResultEntity = response.getData();

                    setLexileReportEntity(lexileResultEntity);

                    if (mCallback != null) {
                        mCallback.getLexileReportSuccess();
                    }
                } else {
                    if (mCallback != null && response != null) {
                        mCallback.noDataError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()),
                                response.getMessage()));
                    }
                }
            }
        });
        mRxJavaRecycler.add(disposable);
    }
    /**
     * Fetches certificate info for a report id; on code 0 the payload, null or not, replaces
     * mLexileCertEntity before getLexileCertInfoSuccess fires.
     */
    public void reqLexileCertInfo(int reportId) {
        Disposable disposable = mModel.getLexileCertInfo(reportId, new NetworkCallback<BaseDataResponse<LexileCertEntity>>() {
            @Override
            @SuppressLint("LongLogTag")
            public void onFailure(CommonException e) {
                Log.d(TAG, "reqLexileCertInfo==>onFailure...code=" + e.getCode() + ", message=" + e.getMessage());
                if (mCallback != null) {
                    mCallback.noDataError(e.getMessage());
                }
            }

            @Override
            @SuppressLint("LongLogTag")
            public void onSuccess(BaseDataResponse<LexileCertEntity> response) {
                if (response != null && response.getCode() == 0) {
                    Log.d(TAG, "reqLexileCertInfo==>onSuccess...jsonStr=" + response.toString());
                    // Named like a result entity, but it holds a LexileCertEntity.
                    LexileCertEntity lexileResultEntity = response.getData();

                    setLexileCertEntity(lexileResultEntity);

                    if (mCallback != null) {
                        mCallback.getLexileCertInfoSuccess();
                    }
                } else {
                    if (mCallback != null && response != null) {
                        mCallback.noDataError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()),
                                response.getMessage()));
                    }
                }

            }
        });
        mRxJavaRecycler.add(disposable);
    }



    /**
     * Releases every Disposable added by the req methods; mRxJavaRecycler is final and built at
     * construction, so the null check always passes.
     */
    @Override
    public void onDestroy() {
        // Model 中的释放操作
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }
    }

    /**
     * Empty, like unRegisterRxBus: this class subscribes to no bus events.
     */
    @Override
    public void registerRxBus() {

    }

    @Override
    public void unRegisterRxBus() {

    }

    /**
     * Implemented by the view. Each success method fires only after its field has been updated,
     * and noDataError receives both transport failure messages and messages built from non-zero
     * codes.
     */
    public interface LexileEvalCallback {
        void getBabyAgeSuccess();

        void getQuestionListSuccess();

        void getLexileResultSuccess();

        void getLexileHistorySuccess();

        void getLexileReportSuccess();

        void getLexileCertInfoSuccess();

        void showToast(String message);

        void noDataError(String message);

    }
}
