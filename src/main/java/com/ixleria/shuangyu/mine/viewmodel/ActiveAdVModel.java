/*
 * Loads an advert plan's detail, joins the activity and fetches book details for the screen that
 * shows them. Each request reports back through the single ActiveAdCallBack set by setCallBack,
 * which must be in place before any response arrives. On a successful detail load,
 * activeAdDetailBean, planDetailEnum, advertPlanList and bookList are filled first and only then
 * is the callback fired, so the view reads these public fields inside activeAdDetailSuccess. The
 * detail and join requests are tracked in mRxJavaRecycler, so onDestroy can cancel them.
 */
package com.ixleria.shuangyu.mine.viewmodel;


import com.ixleria.shuangyu.base.download.BookDetailRequest;
import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.library.mvvm.viewmodel.IViewModel;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBean;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBookBean;
import com.ixleria.shuangyu.mine.entity.PlanDetailEnum;
import com.ixleria.shuangyu.mine.request.ActiveAdRequest;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.DateUtil;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.RxJavaRecycler;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class ActiveAdVModel implements IViewModel {

    /**
     * Collects the Disposable of each tracked request so that onDestroy can cancel them all at
     * once.
     */
    private RxJavaRecycler mRxJavaRecycler;

    //请求对象
    private ActiveAdRequest request;
    //广告详情bean
    public ActiveAdDetailBean activeAdDetailBean;
    //广告详情书籍集合
    public List<ActiveAdDetailBookBean> advertPlanList;
    //广告计划类型
    public PlanDetailEnum planDetailEnum;
    //今日日期，用于判断广告位书籍是否可读、是否过期
    private String today;
    private SimpleDateFormat sdf;

    /**
     * Holds only the entries that are shown: the same bean objects as advertPlanList, minus those
     * whose advertId is "-1", with their read, pass-date and apply-value fields set in place.
     */
    public List<ActiveAdDetailBookBean> bookList = new ArrayList<>();

    //回调方法
    private ActiveAdCallBack callBack;

    public ActiveAdVModel(){
        mRxJavaRecycler = RxJavaRecycler.build();
        request = new ActiveAdRequest();

        // today is fixed when the view model is constructed, so every later plan-date comparison
        // is made against that day, not the current one.
        today = DateUtil.date2Str(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
        sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    //活动广告详情
    public void activeAdDetail(String advertId) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("advertId", advertId);
        mapParams.put("clientType", "15");
        Disposable d = request.activeAdDetail(mapParams, new NetworkCallback<CommonDataResponse<ActiveAdDetailBean>>() {
            @Override
            public void onSuccess(CommonDataResponse<ActiveAdDetailBean> model) {
                Logger.i("返回数据，" + " code=" + model.getCode() + "\n message=" + model.getMessage());
                // Only code 0 counts as success; any other code is turned into a message by
                // CommonUtils.getMsgByNetCode from the code and the server message.
                if (model.getCode() == 0) {
                    activeAdDetailBean = model.getData();
                    planDetailEnum = activeAdDetailBean.getPlanDetailEnum();

                    advertPlanList = activeAdDetailBean.getAdvertPlanList();

                    //在书籍判断是否可读处处理
                    bookList.clear();
                    // bookList is cleared just before this loop, so calling activeAdDetail again
                    // replaces the entries rather than appending duplicates.
                    for (ActiveAdDetailBookBean bookBean : advertPlanList) {
                        //过滤advertId为-1的数据
                        if (!bookBean.getAdvertId().equals("-1")) {
                            //匹配广告位类型
                            switch (planDetailEnum.getApplyValue()) {
                                // For apply values 6 and 7, every book is marked unreadable and
                                // past date. For any value other than 5, 6 or 7, the flags stay as
                                // received, but applyValue is still set and the bean is still
                                // added.
                                case 6:
                                case 7:
                                    bookBean.setRead(false);
                                    bookBean.setPassDate(true);
                                    break;
                                case 5:
                                    // Compares whole days only, for example: plan date the day
                                    // after today gives read false and passDate false, the day
                                    // before gives read true and passDate true, and the same day
                                    // gives read true and passDate false.
                                    try {
                                        Date todayDate = sdf.parse(today);
                                        // Both dates are formatted to yyyy-MM-dd and parsed back,
                                        // which drops the time of day, so two instants on the same
                                        // day compare as neither after nor before.
                                        String plandateStr = DateUtil.long2Str(bookBean.getPlanDate(), "yyyy-MM-dd");
                                        Date plandate = sdf.parse(plandateStr);
                                        if (plandate.after(todayDate)) { //计划时间晚于今天
                                            //判断为未到计划日期
                                            bookBean.setRead(false);
                                            bookBean.setPassDate(false);
                                        } else if (plandate.before(todayDate)) { //计划时间早于今天
                                            //支持阅读，已过期
                                            bookBean.setRead(true);//true为可阅读
                                            bookBean.setPassDate(true);//已过期
                                        } else { //计划时间等于今天
                                            //支持查看今天的内容
                                            bookBean.setRead(true);
                                            bookBean.setPassDate(false);//未过期
                                        }
                                    } catch (ParseException e1) {
                                        // If parsing fails, the flags keep their received values
                                        // and the bean is still added to bookList.
                                        e1.printStackTrace();
                                    }
                                    break;
                            }
                            //广告位类型
                            bookBean.setApplyValue(planDetailEnum.getApplyValue());
                            bookList.add(bookBean);
                        }
                    }
                    // Fires only after bookList has been fully rebuilt.
                    callBack.activeAdDetailSuccess();
                } else {
                    callBack.activeAdDetailError(CommonUtils.getMsgByNetCode(String.valueOf(model.getCode()), model.getMessage()));
                }
            }

            @Override
            public void onFailure(CommonException exception) {
                callBack.activeAdDetailError(exception.getMessage());
            }
        });
        // Registering the disposable lets onDestroy cancel this request if it is still in flight.
        mRxJavaRecycler.add(d);
    }

    //活动参加
    public void activeJoin(String advertId, String clientType){
        // Unlike activeAdDetail, the caller supplies clientType here.
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("advertId", advertId);
        mapParams.put("clientType", clientType);
        Disposable d = request.activeJoin(mapParams, new NetworkCallback<CommonDataResponse<String>>() {
            @Override
            public void onSuccess(CommonDataResponse<String> model) {
                Logger.i("返回数据，" + " code=" + model.getCode() + "\n message=" + model.getMessage());
                if (model.getCode() == 0){
                    callBack.activeJoinSuccess();
                } else {
                    callBack.activeJoinError(CommonUtils.getMsgByNetCode(String.valueOf(model.getCode()), model.getMessage()));
                }
            }

            @Override
            public void onFailure(CommonException exception) {
                callBack.activeJoinError(exception.getMessage());
            }
        });
        mRxJavaRecycler.add(d);
    }

    public void getBookDetail(String bookId, boolean isDownload){
        BookDetailRequest bookDetailRequest = new BookDetailRequest();
        bookDetailRequest.getBookDetail(bookId, isDownload, new NetworkCallback<BaseResponse<ProductDetailEntity>>() {
            @Override
            public void onSuccess(BaseResponse<ProductDetailEntity> response) {
                // Success needs both code 0 and a non-null object. Code 0 with an empty object
                // reports a fixed message, and a non-zero code is mapped through getMsgByNetCode.
                if (response.getCode() == 0 && response.getObj() != null){
                    callBack.getBookDetailSuccess(response.getObj());
                } else {
                    if (response.getCode() != 0){
                        callBack.getBookDetailError(CommonUtils.getMsgByNetCode(String.valueOf(response.getCode()), response.getMessage()));
                    } else {
                        callBack.getBookDetailError("图书数据为空");
                    }
                }
            }
            @Override
            public void onFailure(CommonException exception) {
                callBack.getBookDetailError(exception.getMessage());
            }
        });
    }

    /**
     * Every response branch calls callBack without a null check, so this must be set before any
     * request can complete.
     */
    public void setCallBack(ActiveAdCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void registerRxBus() {

    }

    @Override
    public void unRegisterRxBus() {

    }

    @Override
    public void onDestroy() {
        // Cancels the detail and join requests registered in mRxJavaRecycler.
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }
    }

    //回调方法定义
    public interface ActiveAdCallBack{
        void activeAdDetailSuccess();

        void activeAdDetailError(String msg);

        void getBookDetailSuccess(ProductDetailEntity productDetailEntity);

        void getBookDetailError(String msg);

        void activeJoinSuccess();

        void activeJoinError(String msg);
    }
}
