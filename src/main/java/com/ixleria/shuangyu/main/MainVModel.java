/*
 * Drives the main screen's background work. It reads user and session values from SPUtils, sends
 * requests through MainRequest, MineRequest and CommonRequestModel, and reports outcomes to the
 * screen through a single MainVModelCallBack. The network methods return at once, and results
 * arrive later in NetworkCallback handlers. Those handlers update shared preferences, the local
 * data collection store or activeStartedList before calling the callback. setCallBack must be
 * called before any response that reaches the callback arrives, since the handlers call it without
 * a null check.
 */
package com.ixleria.shuangyu.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.base.request.CommonRequestModel;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.guide.entity.model.LibraryModel;
import com.ixleria.shuangyu.mine.entity.ActiveAdBean;
import com.ixleria.shuangyu.mine.entity.ActiveStartedBean;
import com.ixleria.shuangyu.mine.entity.model.MineModel;
import com.ixleria.shuangyu.mine.request.MineRequest;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

import org.json.JSONArray;

public class MainVModel{

    private MainRequest mainRequest;
    /**
     * Public and only appended to: every successful non-empty activeStartedNotice response adds
     * its items, so repeated calls accumulate entries.
     */
    public List<ActiveStartedBean> activeStartedList = new ArrayList<>();

    private MineRequest mineRequest;
    private CommonRequestModel requestModel;

    public MainVModel() {
        mainRequest = new MainRequest();
        mineRequest = new MineRequest();

        requestModel = new CommonRequestModel();
    }

    public void subOfflineTime(){
        // Online time is kept per user as a millisecond count in a string stored under session_
        // plus the current user_id.
        String timeStr = SPUtils.getString("session_" + SPUtils.getString("user_id", ""), "");
        if (TextUtils.isEmpty(timeStr)) return;
        // A stored value that is not a decimal long makes parseLong throw NumberFormatException
        // here.
        final long time = Long.parseLong(timeStr);
        // Integer division keeps whole hours only: 9,000,000 ms gives hour 2, and anything under
        // 3,600,000 ms gives 0, so nothing is sent.
        long hour = time / (60*60*1000);
        if (hour>0){
            Map map = new HashMap();
            map.put("times",String.valueOf(hour));
            mainRequest.offlineTime("/b2b/reading/app/online-integral", map,new NetworkCallback<BaseModel<Object>>() {
                @Override
                public void onSuccess(BaseModel<Object> mBaseModel) {
                    if (mBaseModel.code.equals("0")){
                        //上传成功,去除已经上传的时间段
                        long remainderMillis = time % (60 * 60 * 1000);
                        // Only the part below one hour is written back: for 9,000,000 ms the
                        // remainder 1,800,000 is stored, so the two reported hours are not sent
                        // again. On failure or a non-zero code the full value stays for the next
                        // attempt.
                        SPUtils.putString("session_" + SPUtils.getString("user_id", ""), String.valueOf(remainderMillis));
                    }
                }

                @Override
                public void onFailure(CommonException mNetException) {

                }
            });
        }
    }

    public void getUserInfo(){
        Map map = new HashMap();
        map.put("userId",SPUtils.getString("user_id",""));
        mineRequest.getUserInfo("/b2b/reading/app/user-info", map,new NetworkCallback<BaseModel<MineModel>>() {
            @Override
            public void onSuccess(BaseModel<MineModel> mBaseModel) {
                // User info is cached to shared preferences before the screen is notified; other
                // codes and failures produce no callback.
                if ("0".equals(mBaseModel.code)){
                    CommonUtils.saveUserInfoToSP(mBaseModel.obj);//save sp
                    callBack.getUserInfo(mBaseModel.obj);
                }
            }

            @Override
            public void onFailure(CommonException mNetException) {

            }
        });
    }


    /**
     * 活动信息
     */
    public void activeStartedNotice(){
        Map map = new HashMap();
        map.put("clientType","15");
        mainRequest.activeStartedNotice("/b2b/common/app/active-start-prompt", map, new NetworkCallback<CommonDataResponse<List<ActiveStartedBean>>>() {
            @Override
            public void onSuccess(CommonDataResponse<List<ActiveStartedBean>> response) {
                Logger.i("返回数据activeStartedNotice， code="+response.getCode()+"\n message="+response.getMessage());
                Logger.i("返回数据activeStartedNotice，data="+(response.getData() == null ? 0 : response.getData().size()));
                // Code 0 with an empty list notifies nothing. Any other code is turned into a
                // message by getMsgByNetCode and sent as an error, and transport failures are
                // reported as errors too.
                if (response.getCode() == 0){
                    //success
                    if (response.getData().size() > 0){
                        activeStartedList.addAll(response.getData());
                        callBack.getActiveStartedSuccess();
                    }
                }else {
                    //server error
                    callBack.getActiveStartedError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()), response.getMessage()));
                }
            }

            @Override
            public void onFailure(CommonException mNetException) {
                callBack.getActiveStartedError(mNetException.getMessage());
            }
        });
    }

    /**
     * papad活动
     */
    public void activeAdNotice(){
        Map map = new HashMap();
        map.put("clientType","15");
        mainRequest.activeAdNotice("/b2b/common/app/home-pap", map, new NetworkCallback<CommonDataResponse<ActiveAdBean>>() {
            @Override
            public void onSuccess(CommonDataResponse<ActiveAdBean> response) {
                Logger.i("返回数据activeAdNotice， code="+response.getCode()+"\n message="+response.getMessage());
                if (response.getCode() == 0){
                    // The data object is forwarded without the emptiness check used in
                    // activeStartedNotice.
                    callBack.getActiveAdSuccess(response.getData());
                }else {
                    callBack.getActiveAdError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()), response.getMessage()));
                }
            }

            @Override
            public void onFailure(CommonException mNetException) {
                callBack.getActiveAdError(mNetException.getMessage());
            }
        });
    }


    public void bindLibraryByCode(String libraryName){
        Map<String, String> params = new HashMap<>();
        params.put("libraryName", libraryName);
        requestModel.commonPost(params, "/b2b/reading/app/change-library", new NetworkCallback<String>() {
            @Override
            public void onSuccess(String json) {


                // commonPost delivers the raw JSON string, so it is parsed here with Gson into
                // CommonDataResponse<String>; the anonymous TypeToken subclass keeps the generic
                // type at runtime.
                CommonDataResponse<String> stringCommonDataResponse = new Gson().fromJson(json, new TypeToken<CommonDataResponse<String>>() {
                }.getType());

                if (stringCommonDataResponse != null && stringCommonDataResponse.getCode()==0){
                    //绑定成功
                    callBack.bindLibrarySuccess();
                }else if (stringCommonDataResponse!=null&&stringCommonDataResponse.getCode()==-1){
                    // For code -1 the error string is the code itself, -1, rather than a message.
                    // Other codes get a message from getMsgByNetCode, and a null parse result gets
                    // a fixed text.
                    callBack.bindLibraryError(stringCommonDataResponse.getCode()+"");
                }else{
                    //绑定异常
                    callBack.bindLibraryError(stringCommonDataResponse == null ? "没有获取到数据" : CommonUtils.getMsgByNetCode(String.valueOf(stringCommonDataResponse.getCode()), stringCommonDataResponse.getMessage()));
                }
            }

            @Override
            public void onFailure(CommonException mNetException) {
                callBack.bindLibraryError(mNetException.getMessage());
            }
        });

    }


    @SuppressLint("CheckResult")
    public void uploadDataCollection(final Context context) {
        // map and uploadedRows are final so the anonymous classes can share them: the io-thread
        // step fills them and the main-thread consumer later reads them.
        final Map map = new HashMap();
        // A one-element array is used because a captured local cannot be reassigned; it holds how
        // many rows were read, so exactly that count is cleared after upload.
        final int[] uploadedRows = new int[1];
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                Logger.d("所在的线程：" + Thread.currentThread().getName());
                Logger.d("");
                JSONArray dataArr = DbHelper.getInstance(context).getDataCollection();
                Logger.i(""+dataArr.toString());
                map.put("content", dataArr.toString());//数据数组
                uploadedRows[0] = dataArr.length();

                // Upload runs only when more than five rows were collected: 7 rows emit 1 and are
                // sent, while 5 rows emit 2 and stay in the database for a later call.
                if (dataArr.length()>5){
                    //如果多余5条，才上传
                    e.onNext(1);
                }else {
                    e.onNext(2);
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        Logger.d("所在的线程：" + Thread.currentThread().getName());
                        Logger.d("接收到的数据:integer:" + integer);
                        // Only 1 triggers the request; 2 is ignored and the filled map is never
                        // sent.
                        if (integer == 1) {
                            //上传到服务器
                            mainRequest.uploadDataCollection("/b2b/reading/app/log", map, new NetworkCallback<CommonDataResponse<String>>() {
                                @Override
                                public void onSuccess(CommonDataResponse<String> response) {
                                    //上传成功，清除已上传的数据
                                    if (response.getCode() == 0) {
                                        // Rows are cleared only on code 0, passing the count read
                                        // earlier; after a failure or another code they stay for a
                                        // later upload.
                                        DbHelper.getInstance(context).clearDataCollection(uploadedRows[0]);
                                    }
                                }

                                @Override
                                public void onFailure(CommonException mNetException) {
                                    Logger.i(""+mNetException.getMessage());
                                }
                            });
                        }
                    }
                });
    }

    public void varifyLibrary(String libraryName){
        Map map = new HashMap();
        map.put("",libraryName);
        mainRequest.varifyLibrary("/b2b/reading/app/verify-library", map, new NetworkCallback<BaseModel<LibraryModel>>() {
            @Override
            public void onSuccess(BaseModel<LibraryModel> mBaseModel) {
                // Only a code other than "0" is forwarded to verifyLibrary; success and transport
                // failure produce no callback.
                if (!mBaseModel.code.equals("0")) {
                    callBack.verifyLibrary(mBaseModel.code);
                }
            }

            @Override
            public void onFailure(CommonException mNetException) {

            }
        });
    }


    /****************************** with activity ******************************/
    private MainVModelCallBack callBack;
    public void setCallBack(MainVModelCallBack callback){
        this.callBack = callback;
    }
    /**
     * Screen-side listener for every result this class reports; each request method calls only its
     * own success and error pair or its single method.
     */
    public interface MainVModelCallBack{
        void getActiveStartedSuccess();
        void getActiveStartedError(String msg);

        void getActiveAdSuccess(ActiveAdBean activeAdBean);
        void getActiveAdError(String msg);

        void getUserInfo(MineModel model);

        void bindLibrarySuccess();
        void bindLibraryError(String msg);

        void verifyLibrary(String code);
    }

}
