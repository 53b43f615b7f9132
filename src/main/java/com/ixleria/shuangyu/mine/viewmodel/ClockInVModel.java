/*
 * Backs a clock-in screen. It sends network requests through ClockInRequest, CommonRequestModel
 * and MineRequest, stores the results in public fields (userList, calendarDatas, isClockIn,
 * clockInDays, clockUsersCount), then tells the screen through ClockInCallBack so it can read
 * those fields. Every request's Disposable except the user-info one goes into a single
 * RxJavaRecycler, which onDestroy unsubscribes. It also builds a share card: setSharePicView
 * inflates and lays out the card, and viewToBitmap fills in the day count and date before taking a
 * scaled snapshot. The avatar on that card comes from a local file path that getUserInfo downloads
 * and saves in SPUtils under user_head_local.
 */
package com.ixleria.shuangyu.mine.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableArrayList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.haibin.calendarview.Calendar;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.base.request.CommonRequestModel;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.library.mvvm.viewmodel.IViewModel;
import com.ixleria.shuangyu.mine.entity.ClockInBean;
import com.ixleria.shuangyu.mine.entity.ClockInData;
import com.ixleria.shuangyu.mine.entity.ClockedUser;
import com.ixleria.shuangyu.mine.entity.model.MineModel;
import com.ixleria.shuangyu.mine.request.ClockInRequest;
import com.ixleria.shuangyu.mine.request.MineRequest;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.DateUtil;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class ClockInVModel implements IViewModel {
    private ClockInRequest request;
    private CommonRequestModel requestModel;
    private RxJavaRecycler mRxJavaRecycler;
    /**
     * Gets every success and error notice; the request handlers call it directly, so it must be
     * non-null.
     */
    private ClockInCallBack clockInCallBack;
    /**
     * Used only by getUserInfo, which passes it to Glide for the avatar download.
     */
    private Context context;
    /**
     * Holds at most 15 users from getClockedUsers; ObservableArrayList lets data binding see the
     * clear and addAll.
     */
    public List<ClockedUser> userList = new ObservableArrayList<>();
    public List<Calendar> calendarDatas = new ArrayList<>();
    /**
     * Set to true by a successful clockIn, or by getCalendarData when a returned sign time falls
     * on today's date; the shown code never sets it back to false.
     */
    public boolean isClockIn = false;
    /**
     * Filled from the days field of getClickInDays and written onto the share card by
     * viewToBitmap.
     */
    public int clockInDays = 0;
    /**
     * Size of the full user list from the server, which can be larger than userList. For example,
     * 40 users give clockUsersCount 40 but only 15 entries in userList.
     */
    public int clockUsersCount;
    /**
     * Comma-separated record of dates passed to getClickInDays. Calls with "A", "B", "A" leave
     * "A,B,".
     */
    public StringBuffer dateBuffer = new StringBuffer();


    /**
     * Each instance creates its own request objects and its own recycler, so onDestroy only
     * cancels this instance's requests.
     */
    public ClockInVModel(Context context, ClockInCallBack callBack) {
        this.context = context;
        request = new ClockInRequest();
        requestModel = new CommonRequestModel();
        mRxJavaRecycler = RxJavaRecycler.build();
        this.clockInCallBack = callBack;
    }

    /**
     * 获取某一天打卡天数
     */
    public void getClickInDays(String date) {
        // The check is a substring test on the whole buffer, so a date that already appears inside
        // a stored entry is not appended again.
        if (!dateBuffer.toString().contains(date)) {
            dateBuffer.append(date).append(",");
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("date", date);
        Disposable disposable = request.getClockInDays(paramsMap, new NetworkCallback<CommonDataResponse<ClockInData>>() {
            @Override
            public void onSuccess(CommonDataResponse<ClockInData> dataResponse) {
                Logger.i("返回数据， code=" + dataResponse.getCode() + "\n message=" + dataResponse.getMessage());
                // On code 0, the fields are updated before the callback fires, because the screen
                // reads clockInDays and calendarDatas when getClockInDaysSuccess runs.
                if (dataResponse.getCode() == 0) {
                    clockInDays = dataResponse.getData().getDays();
                    List<ClockInBean> dates = dataResponse.getData().getList();
                    // Clearing first means the list holds only the marks from the latest response,
                    // not marks piled up from earlier dates.
                    calendarDatas.clear();
                    calendarDatas.addAll(getCalendarData(dates));
                    clockInCallBack.getClockInDaysSuccess();
                } else {
                    // A non-zero server code becomes a user message built from the code string and
                    // the server message.
                    clockInCallBack.getClockInDaysError(
                            CommonUtils.getMsgByNetCode(String.valueOf(dataResponse.getCode()), dataResponse.getMessage()));
                }
            }

            @Override
            public void onFailure(CommonException e) {
                // Transport-level failures pass the exception message through unchanged.
                clockInCallBack.getClockInDaysError(e.getMessage());
            }
        });
        // Registered so that onDestroy can cancel the request if it is still pending.
        mRxJavaRecycler.add(disposable);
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
                    // Cleared before filling, so calling this again replaces the list instead of
                    // adding to it.
                    userList.clear();
                    // Only the first 15 users are kept for display, while the total count is read
                    // from the full list.
                    if (dataResponse.getData().size() > 15) {
                        userList.addAll(dataResponse.getData().subList(0, 15));
                    } else {
                        userList.addAll(dataResponse.getData());
                    }

                    clockUsersCount = dataResponse.getData().size();

                    clockInCallBack.getClockedPeopleSuccess();
                } else {
                    clockInCallBack.getClockedPeopleError(
                            CommonUtils.getMsgByNetCode(String.valueOf(dataResponse.getCode()), dataResponse.getMessage()));
                }
            }

            @Override
            public void onFailure(CommonException e) {
                clockInCallBack.getClockedPeopleError(e.getMessage());
            }
        });
        mRxJavaRecycler.add(disposable);
    }

    /**
     * 打卡
     */
    public void clockIn(String date) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("date", date);
        Disposable disposable = request.clockIn(paramsMap, new NetworkCallback<CommonDataResponse<Boolean>>() {
            @Override
            public void onSuccess(CommonDataResponse<Boolean> dataResponse) {
                Logger.i("返回数据， code=" + dataResponse.getCode() + "\n message=" + dataResponse.getMessage());
                if (dataResponse.getCode() == 0) {
                    // Set before the callback so the screen already sees the clocked-in state; the
                    // whole response is passed on to the caller.
                    isClockIn = true;
                    clockInCallBack.clockInSuccess(dataResponse);
                } else {
                    clockInCallBack.clockInError(
                            CommonUtils.getMsgByNetCode(String.valueOf(dataResponse.getCode()), dataResponse.getMessage()));
                }
            }

            @Override
            public void onFailure(CommonException e) {
                clockInCallBack.clockInError(e.getMessage());
            }
        });
        mRxJavaRecycler.add(disposable);
    }

    public void shareScore() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Posts an empty parameter map to the share-checkin path; both handlers ignore the result.
        Disposable disposable = requestModel.commonPost(paramsMap, "/b2b/reading/app/share-checkin", new NetworkCallback<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailure(CommonException e) {

            }
        });
        mRxJavaRecycler.add(disposable);
    }

    /**
     * 获取分享图片
     */
    public void getSharePic() {
        HashMap<String, String> paramsMap = new HashMap<>();
        Disposable disposable = request.getSharePic(paramsMap, new NetworkCallback<CommonDataResponse<String>>() {
            @Override
            public void onSuccess(CommonDataResponse<String> dataResponse) {
                Logger.i("返回数据，getSharePic code=" + dataResponse.getCode() + "\n message=" + dataResponse.getMessage()
                        + ", data=" + dataResponse.getData());
                // The data is passed on whatever the response code is. On failure an empty string
                // is passed instead, which setSharePicView treats as having no background URL.
                clockInCallBack.getSharePic(dataResponse.getData());
            }

            @Override
            public void onFailure(CommonException e) {
                clockInCallBack.getSharePic("");
            }
        });
        mRxJavaRecycler.add(disposable);
    }

    /**
     * 获取单词
     */
    public void getVocabulary() {
        HashMap<String, String> paramsMap = new HashMap<>();
        Disposable disposable = request.getVocabulary(paramsMap, new NetworkCallback<CommonDataResponse<String>>() {
            @Override
            public void onSuccess(CommonDataResponse<String> dataResponse) {
                Logger.i("返回数据，getVocabulary code=" + dataResponse.getCode() + "\n message=" + dataResponse.getMessage()
                        + ", data=" + dataResponse.getData());
                if (dataResponse.getCode() == 0) {
                    // On code 0 the word data goes to getVocabulary; any other code goes to
                    // getVocabularyError with a mapped message.
                    clockInCallBack.getVocabulary(dataResponse.getData());
                } else {
                    clockInCallBack.getVocabularyError(
                            CommonUtils.getMsgByNetCode(String.valueOf(dataResponse.getCode()), dataResponse.getMessage()));
                }
            }

            @Override
            public void onFailure(CommonException e) {
                clockInCallBack.getVocabularyError(e.getMessage());
            }
        });
        mRxJavaRecycler.add(disposable);
    }

    public void battleUsers() {
        HashMap<String, String> paramsMap = new HashMap<>();
        Disposable disposable = request.battleUsers(paramsMap, new NetworkCallback<CommonDataResponse<Double>>() {
            @Override
            public void onSuccess(CommonDataResponse<Double> dataResponse) {
                Logger.i("返回数据， code=" + dataResponse.getCode() + "\n message=" + dataResponse.getMessage());
                int errorcode = dataResponse.getCode();
            }

            @Override
            public void onFailure(CommonException e) {

            }
        });
        mRxJavaRecycler.add(disposable);
    }


    /**
     * Turns sign-in records into calendar marks. Each sign time becomes a Date (read as epoch
     * milliseconds) and is formatted as yyyy_MM_dd. That string is compared with today's string,
     * which is how isClockIn is detected, and then split into numbers. Integer.valueOf drops
     * leading zeros, so the parts "MM"="03" and "dd"="07" become month 3 and day 7, and the month
     * stays 1-based as formatted.
     */
    private List<Calendar> getCalendarData(List<ClockInBean> dates) {
        String nowDateStr = DateUtil.date2Str(new Date(System.currentTimeMillis()), "yyyy_MM_dd");
        List<Calendar> calendarList = new ArrayList<>();

        // An empty list gives an empty result and leaves isClockIn unchanged.
        for (ClockInBean clockInBean : dates) {
            String curDateStr = DateUtil.date2Str(new Date(clockInBean.getSignTime()), "yyyy_MM_dd");

            if (curDateStr.equals(nowDateStr)) {
                isClockIn = true;
            }

            String[] strs = curDateStr.split("_");
            int year = Integer.valueOf(strs[0]);
            int month = Integer.valueOf(strs[1]);
            int day = Integer.valueOf(strs[2]);
            // One marker Calendar is added per record, so two records on the same day give two
            // entries.
            calendarList.add(getSchemeCalendar(year, month, day));
        }

        return calendarList;
    }

    @Override
    public void onDestroy() {
        // Cancels every request registered in the recycler; the getUserInfo request and its
        // download thread are not part of it.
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

    /**
     * Builds the haibin Calendar entry for one day; the scheme colour is what makes the calendar
     * view draw that day as marked.
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(0xff2aceb1);
        return calendar;
    }


    /**
     * 组装分享view
     */
    public View setSharePicView(Activity activity, String picUrl) {
        // Returns null when there is no activity or the inflate yields nothing; otherwise it
        // returns the filled and laid-out card.
        if (null == activity) {
            return null;
        }

        // Inflated with no parent, so the card is never attached to a window; it is measured and
        // laid out by hand below.
        View containerView = View.inflate(activity, R.layout.view_clockin_share, null);
        if (null == containerView) {
            return null;
        }

        CircleImageView userIconImg = containerView.findViewById(R.id.clock_share_img_head);
        // Shows the avatar file that getUserInfo cached when a path is stored; otherwise it shows
        // the default portrait.
        if (TextUtils.isEmpty(SPUtils.getString("user_head_local", ""))) {
            userIconImg.setImageResource(R.drawable.person_portrait);
        } else {
            userIconImg.setImageBitmap(
                    BitmapFactory.decodeFile(
                            SPUtils.getString("user_head_local", "")));
        }
        Logger.d("头像图片url=" + SPUtils.getString("user_head_local", ""));
        ((TextView) containerView.findViewById(R.id.clock_share_tv_name)).setText(SPUtils.getString("user_name", "学员"));
        ((TextView) containerView.findViewById(R.id.clock_share_tv_library)).setText(SPUtils.getString("library_name", ""));

        // Screen pixel size from the default display becomes the card's size limit.
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Logger.d("屏幕的尺寸=" + width + "----" + height);

        containerView.layout(0, 0, width, height);
        // Width is forced to the screen width and height may grow up to the screen height. Laying
        // out again at the measured size gives the detached view real getWidth and getHeight
        // values, which viewToBitmap needs for its snapshot and scale choice.
        containerView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        containerView.layout(0, 0, containerView.getMeasuredWidth(), containerView.getMeasuredHeight());
        Logger.d("View的尺寸: width=" + containerView.getMeasuredWidth() + "----" + containerView.getWidth() + "， Height=" + containerView.getHeight());


        // A background is loaded only when a URL is given. Glide loads it asynchronously with a
        // placeholder and error drawable, so a snapshot taken before the load finishes shows the
        // placeholder.
        if (!TextUtils.isEmpty(picUrl)) {
            final ImageView picImg = containerView.findViewById(R.id.clock_share_img_background);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bg_clockin_share)
                    .error(R.drawable.bg_clockin_share);
            Glide.with(activity).load(picUrl).apply(options).into(picImg);
        }

        return containerView;
    }


    /**
     * 设置分享view中的头像
     */
    public void setHeadImage(View containerView) {
        // Repeats the avatar logic of setSharePicView, so an existing card can be refreshed after
        // user_head_local changes.
        CircleImageView userIconImg = containerView.findViewById(R.id.clock_share_img_head);
        if (TextUtils.isEmpty(SPUtils.getString("user_head_local", ""))) {
            userIconImg.setImageResource(R.drawable.person_portrait);
        } else {
            userIconImg.setImageBitmap(
                    BitmapFactory.decodeFile(
                            SPUtils.getString("user_head_local", "")));
        }
        Logger.d("头像图片url=" + SPUtils.getString("user_head_local", ""));
    }

    /**
     * View转Bitmap
     */
    public Bitmap viewToBitmap(View addViewContent, String nowDateStr) {
        // nowDateStr must contain at least one "_", because the parts at indexes 0 and 1 are
        // written to the two time labels. For example, "a_b" gives "a" and "b".
        String[] dateStrArr = nowDateStr.split("_");


        ((TextView) addViewContent.findViewById(R.id.clock_share_tv_days)).setText(String.valueOf(clockInDays));
        ((TextView) addViewContent.findViewById(R.id.clock_share_tv_time)).setText(dateStrArr[0]);
        ((TextView) addViewContent.findViewById(R.id.clock_share_tv_time2)).setText(dateStrArr[1]);

        // The drawing cache needs the view to be laid out already, as setSharePicView does; its
        // bitmap has the view's laid-out size.
        addViewContent.setDrawingCacheEnabled(true);
        Bitmap viewBitmap = addViewContent.getDrawingCache();
        Matrix matrix = new Matrix();
        // Views wider than 1280 px are scaled to 0.8 and others to 0.9. For example, a 1080x1920
        // cache gives a 972x1728 result.
        if (addViewContent.getWidth() > 1280) {
            matrix.postScale((float) 0.8, (float) 0.8);
        } else {
            matrix.postScale((float) 0.9, (float) 0.9);
        }
        // The scaled copy is made before the cache is switched off and destroyed, so the returned
        // bitmap is independent of the cache.
        Bitmap saveBitmap = Bitmap.createBitmap(viewBitmap, 0, 0, viewBitmap.getWidth(), viewBitmap.getHeight(), matrix, true);
        addViewContent.setDrawingCacheEnabled(false);
        Logger.d("图片尺寸=" + saveBitmap.getWidth() + "---" + saveBitmap.getHeight());
        addViewContent.destroyDrawingCache();
        return saveBitmap;
    }

    /**
     * Refreshes the stored user name and avatar URL. It then downloads the avatar so the share
     * card can decode it from a local file.
     */
    public void getUserInfo() {
        MineRequest request = new MineRequest();
        Map<String, String> data = new HashMap<>();
        // The user id comes from SPUtils and is an empty string when none is stored.
        data.put("userId", SPUtils.getString("user_id", ""));
        request.getUserInfo("/b2b/reading/app/user-info", data, new NetworkCallback<BaseModel<MineModel>>() {

            @Override
            public void onSuccess(BaseModel<MineModel> mineModelBaseModel) {
                // Success is the string code "0"; any other code, and a network failure, leaves
                // the stored values unchanged.
                if ("0".equals(mineModelBaseModel.code)) {
                    MineModel model = mineModelBaseModel.obj;
                    SPUtils.putString("user_head", model.userInfo.headImg);
                    SPUtils.putString("user_name", model.userInfo.nickName);
                    //存储到本地缓存
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                File headFile = Glide.with(context)
                                        .load(model.userInfo.headImg)
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get();
                                Logger.d("头像缓存路径=" + headFile.getAbsolutePath());
                                // Stores the absolute path of the downloaded file, which
                                // setSharePicView and setHeadImage decode.
                                SPUtils.putString("user_head_local", headFile.getAbsolutePath());
                            } catch (Exception e) {
                                Logger.d("获取头像缓存路径失败");
                                // Any download error stores an empty path, so the card falls back
                                // to the default portrait.
                                SPUtils.putString("user_head_local", "");
                            }
                        }
                    });
                    thread.start();
                }
            }

            @Override
            public void onFailure(net.ixleria.lib.net.CommonException e) {
                Logger.d("用户信息接口请求失败，e.getMessage=" + e.getMessage());
            }
        });
    }

    /**
     * Each request has one success and one error method, except getSharePic, which reports failure
     * by passing an empty URL.
     */
    public interface ClockInCallBack {

        void clockInError(String msg);

        void clockInSuccess(CommonDataResponse<Boolean> dataResponse);

        void getClockedPeopleSuccess();

        void getClockedPeopleError(String msg);

        void getClockInDaysSuccess();

        void getClockInDaysError(String msg);

        void getSharePic(String url);

        void getVocabulary(String vocabulary);

        void getVocabularyError(String msg);
    }

}
