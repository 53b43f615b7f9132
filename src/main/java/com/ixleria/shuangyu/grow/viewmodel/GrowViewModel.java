/*
 * Loads the current user's personal growth figures from the server and draws them as a two-bar "me
 * versus peers" chart. getPersonalGrowth posts a request, parses the JSON reply with Gson and
 * reports the outcome through the ResCallBack set by setCallBack. Each request's Disposable is
 * kept in mRxJavaRecycler until onDestroy calls unSubscribe. initBarChart is independent of the
 * request path: the caller passes in the two numbers, typically taken from the received
 * GrowthEntity.
 */
package com.ixleria.shuangyu.grow.viewmodel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.google.gson.reflect.TypeToken;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.ixleria.shuangyu.base.request.CommonRequestModel;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.grow.entity.GrowthEntity;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.RxJavaRecycler;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class GrowViewModel {

    /**
     * Collects the Disposable of every request started here, so onDestroy can unsubscribe all of
     * them at once.
     */
    private RxJavaRecycler mRxJavaRecycler;
    private CommonRequestModel requestModel;

    public GrowViewModel(){
        mRxJavaRecycler = RxJavaRecycler.build();
        requestModel = new CommonRequestModel();
    }

    /**
     * Receiver of request results. It must be set before a response arrives, because the success
     * branch and onFailure call it without a null check.
     */
    private ResCallBack callBack;

    public void setCallBack(ResCallBack callBack) {
        this.callBack = callBack;
    }



    public void getPersonalGrowth(){
        HashMap<String, String> params = new HashMap<>();
        // The request carries no parameters. The user is not passed here, so the endpoint alone
        // decides whose growth data comes back.
        Disposable disposable = requestModel.commonPost(params, "/b2b/reading/situation/personal-growth",new NetworkCallback<String>() {

            @Override
            public void onSuccess(String data) {
                Logger.d("返回数据："+data);
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type
                // CommonDataResponse<GrowthEntity>, so Gson builds a typed GrowthEntity for
                // getData() instead of a raw map.
                CommonDataResponse<GrowthEntity> mCommonDataResponse = gson.fromJson(data, new TypeToken<CommonDataResponse<GrowthEntity>>(){}.getType());

                // A response code of 0 is the only success case. Any other code, or an unparseable
                // reply, goes to onError.
                if (mCommonDataResponse != null && mCommonDataResponse.getCode() == 0) {
                    callBack.getPersonGrowSuccess(mCommonDataResponse.getData());
                } else{
                    if(callBack!=null && mCommonDataResponse!=null){
                        // The numeric code is passed as a string, together with the server's
                        // message, so CommonUtils can map it to user-facing text. When the parsed
                        // response is null, the fixed generic message below is used instead.
                        callBack.onError(CommonUtils.getMsgByNetCode(String.valueOf(mCommonDataResponse.getCode()), mCommonDataResponse.getMessage()));
                    }else{
                        callBack.onError("出错了~");
                    }
                }
            }

            @Override
            public void onFailure(CommonException e) {
                callBack.onError(e.getMessage());
            }
        });
        mRxJavaRecycler.add(disposable);
    }



    public void initBarChart(BarChart mBarChart, float self, float peer){
        final int barColors[] = new int[]{0xFF3CD7C2, 0xFFF1F1F7};

        // Rounds half up to a whole number, so bar heights match the integer value labels. For
        // example, 3.6 becomes 4 and 2.4 becomes 2.
        self = (int)(self+0.5);
        peer = (int)(peer+0.5);
        // 设置图表本身
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false); // 隐藏了栅格线
        xAxis.setLabelCount(2);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(11);
        xAxis.setTextColor(0xFF999999);

        // The x value of each entry is its index, so 0 labels the self bar and 1 labels the peer
        // bar. The modulo keeps any other index inside the two-label array.
        xAxis.setValueFormatter(new ValueFormatter() {
            private String [] mActivities = new String[] {"我","同龄人"};
            public String getFormattedValue(float value) {
                return mActivities[(int) value % mActivities.length];
            }
        });


        YAxis leftAxis = mBarChart.getAxisLeft();
        YAxis rightAxis = mBarChart.getAxisRight();
        leftAxis.setEnabled(false);
        rightAxis.setEnabled(false);
        leftAxis.setAxisMinimum(0f); // 设置Y轴坐标起点为0



        //设置Y轴的最大值
        float absYVals = self>peer?self:peer;
        // Both values are zero here. The axis gets a fixed maximum of 20 and each bar a height of
        // 0.2, so a sliver is still drawn. The value labels still read "0", because the formatter
        // below truncates 0.2 to 0. Otherwise the larger value becomes the maximum, so the taller
        // bar fills the full height.
        if(absYVals==0){
            //设置Y轴的最大值
            leftAxis.setAxisMaximum(20f);//设置Y轴的最大值
            self = 0.2f;
            peer = 0.2f;
        }else{
            leftAxis.setAxisMaximum(absYVals);//设置Y轴的最大值
        }

        Description description = new  Description();

        description.setEnabled(false);
        mBarChart.setDescription(description);
        mBarChart.getLegend().setEnabled(false);
        mBarChart.setDrawGridBackground(false);


        mBarChart.setTouchEnabled(false);// 设置是否可以触摸
        mBarChart.setDragEnabled(false);// 设置是否可以拖拽
        mBarChart.setScaleEnabled(false);// 设置是否可以缩放
        mBarChart.animateY(1500);//设置动画

        ArrayList<BarEntry> entries = new ArrayList<>();

        entries.add(new BarEntry(0, self));
        entries.add(new BarEntry(1, peer));
        BarDataSet set = new BarDataSet(entries, "chart");

        set.setColors(barColors);
        set.setValueTextSize(11);
        List<Integer> colors = new ArrayList<>();
        colors.add(0xFF3CD7C2);
        colors.add(0xFFCCCCCC);
        set.setValueTextColors(colors);
        // 格式化数值
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int)value);
            }
        });

        BarData data = new BarData(set);
        // Entries sit at x = 0 and x = 1, so a width of 0.75 leaves a gap of a quarter unit
        // between the bars.
        data.setBarWidth(0.75f);
        mBarChart.setData(data);

        // A view-level scaleY tween from 0 to 1 runs alongside the chart's own animateY. The pivot
        // is set to the view's current height, so the chart grows upward from its bottom edge.
        // This relies on the view already having been laid out.
        ObjectAnimator oa = ObjectAnimator.ofFloat(mBarChart, "scaleY", 0, 1f);
        AnimatorSet set1 = new AnimatorSet();
        mBarChart.setPivotY(mBarChart.getHeight());
        set1.setDuration(1200);
        set1.play(oa);
        set1.start();

    }

    /**
     * Unsubscribes all pending requests, so no callbacks are delivered once the owner goes away.
     */
    public void onDestroy(){
        if(mRxJavaRecycler!=null){
            mRxJavaRecycler.unSubscribe();
        }
    }

    public interface ResCallBack{
        void getPersonGrowSuccess(GrowthEntity entity);
        void onError(String errorMsg);
    }
}
