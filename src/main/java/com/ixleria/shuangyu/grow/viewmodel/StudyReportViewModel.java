/*
 * Fetches a user's reading detail report for a chosen number of days and configures the charts
 * that show it. getPersonalDetail posts the day count, parses the JSON reply with Gson and hands a
 * PersonDetailEntity or an error message to the ResCallBack set by setCallBack. Every request's
 * Disposable is held in mRxJavaRecycler until onDestroy unsubscribes it. initRaderChart plots six
 * speech-analysis scores on a 0–100 radar, and initPieChart draws a fixed four-slice category
 * breakdown. Both chart methods combine the library's own animation with a scale tween on the
 * view.
 */
package com.ixleria.shuangyu.grow.viewmodel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;


import com.google.gson.reflect.TypeToken;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.google.gson.Gson;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.request.CommonRequestModel;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.grow.entity.PersonDetailEntity;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.RxJavaRecycler;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class StudyReportViewModel {

    private RxJavaRecycler mRxJavaRecycler;
    private CommonRequestModel requestModel;
    public StudyReportViewModel(){
        mRxJavaRecycler = RxJavaRecycler.build();
        requestModel = new CommonRequestModel();
    }

    /**
     * Must be set before a request finishes, since onSuccess and onFailure call it directly.
     */
    private ResCallBack callBack;

    public void setCallBack(ResCallBack callBack) {
        this.callBack = callBack;
    }

    public void onDestroy(){
        if(mRxJavaRecycler!=null){
            mRxJavaRecycler.unSubscribe();
        }
    }


    public interface ResCallBack{
        void getPersonDetailSuccess(PersonDetailEntity entity);
        void onError(String errorMsg);
    }


    /**
     * The day count is sent as the string form parameter timeValue, so 7 is posted as "7". The
     * reply goes through the same code-0 success test and error-message mapping as the other
     * requests here.
     */
    public void getPersonalDetail(int days){
        final Map<String, String> params = new HashMap<>();
        params.put("timeValue", String.valueOf(days));
        Disposable disposable = requestModel.commonPost(params, "/b2b/reading/situation/personal-detail", new NetworkCallback<String>() {

            @Override
            public void onSuccess(String data) {
                Logger.d("返回数据："+data);
                Gson gson = new Gson();
                // The TypeToken subclass preserves the generic type, so getData() returns a
                // PersonDetailEntity rather than a map.
                CommonDataResponse<PersonDetailEntity> mCommonDataResponse = gson.fromJson(data, new TypeToken<CommonDataResponse<PersonDetailEntity>>(){}.getType());

                if (mCommonDataResponse != null && mCommonDataResponse.getCode() == 0) {
                    callBack.getPersonDetailSuccess(mCommonDataResponse.getData());
                }else{
                    if(callBack!=null && mCommonDataResponse!=null){
                        // A non-zero code is turned into display text from the code string plus
                        // the server message. A null parse result falls back to the fixed generic
                        // message.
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

    /**
     * Returns without touching the chart if there is no analysis data or no Activity, because the
     * colors and labels below are read from the Activity's resources.
     */
    public void initRaderChart(final Activity activity, RadarChart radarChart, PersonDetailEntity.SpeechAnalysis speechAnalysis){
        if(speechAnalysis==null || activity==null){
            return;
        }
        //设置雷达网格
        radarChart.setWebLineWidth(0.5f);
        radarChart.setWebColor(activity.getResources().getColor(R.color.text_gray_light));
        radarChart.setWebLineWidthInner(0.5f);
        radarChart.setWebColorInner(activity.getResources().getColor(R.color.text_gray_light));
        // The entry order fixes each score's vertex index, from 0 to 5: accurate, integrity,
        // fluent, speed, volume, rhythm. The readrepeat_score string array must list its labels in
        // this same order.
        ArrayList<RadarEntry> list = new ArrayList<>();//实例化对接对象集合
        list.add(new RadarEntry(speechAnalysis.getAccurate()));
        list.add(new RadarEntry(speechAnalysis.getIntegrity()));
        list.add(new RadarEntry(speechAnalysis.getFluent()));
        list.add(new RadarEntry(speechAnalysis.getSpeed()));
        list.add(new RadarEntry(speechAnalysis.getVolume()));
        list.add(new RadarEntry(speechAnalysis.getRhythm()));

        RadarDataSet radarDataSet = new RadarDataSet(list,"");
        radarDataSet.setColor(activity.getResources().getColor(R.color.white));
        radarDataSet.setFillColor(activity.getResources().getColor(R.color.colorPrimary));
        radarDataSet.setDrawFilled(true);
        // Alpha 210 of 255 keeps the filled area mostly opaque, while the grid web stays faintly
        // visible through it.
        radarDataSet.setFillAlpha(210);
        radarDataSet.setLineWidth(1.0f);
        radarDataSet.setDrawValues(false);
        radarDataSet.setDrawHighlightIndicators(false);

        RadarData radarData = new RadarData(radarDataSet);
        radarData.setValueTextSize(8f);
        radarData.setDrawValues(false);
        radarData.setValueTextColor(Color.BLUE);

        radarChart.getLegend().setEnabled(false);
        radarChart.getDescription().setEnabled(false);
        radarChart.setData(radarData);
        radarChart.invalidate();

        radarChart.animateY(1500);
        //设置顶点文字
        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setYOffset(0);
        xAxis.setXOffset(0);

        xAxis.setValueFormatter(new ValueFormatter() {
            // The vertex index selects the label, and the modulo wraps it into the array. With six
            // vertices and six strings, index 4 selects the fifth label, which goes with the
            // volume score.
            private String [] strings = activity.getResources().getStringArray(R.array.readrepeat_score);
            public String getFormattedValue(float value) {
                return strings[(int) value % strings.length];
            }
        });

        xAxis.setTextColor(activity.getResources().getColor(R.color.text_gray));

        YAxis yAxis = radarChart.getYAxis();
        // Forces exactly ten evenly spaced steps between the fixed minimum and maximum below. The
        // tick labels themselves are hidden.
        yAxis.setLabelCount(10,true);
        yAxis.setTextSize(0);
        yAxis.setAxisMinimum(0);
        // The scale is fixed at 0–100, not fitted to the data, so score shapes stay comparable
        // across reports. Scores are expected on this scale.
        yAxis.setAxisMaximum(100);
        yAxis.setDrawLabels(false);// 隐藏刻度数值


        //设置动画
        ObjectAnimator oa = ObjectAnimator.ofFloat(radarChart, "scaleY", 0, 1f);
        // Scales the whole view from 0 to 1 on both axes together over 1200 ms. With the default
        // center pivot it grows out from the middle, while animateY(1500) draws the data in.
        ObjectAnimator oax = ObjectAnimator.ofFloat(radarChart, "scaleX", 0, 1f);
        AnimatorSet set1 = new AnimatorSet();
        set1.setDuration(1200);
        set1.playTogether(oax, oa);
        set1.start();
    }

    /**
     * The slice values are fixed: 20, 30, 40 and 10. They sum to 100, so printing each raw value
     * with "%" matches its share. Changing any value without keeping the total at 100 would make
     * the labels disagree with the slice sizes.
     */
    public void initPieChart(PieChart pieChart){
        //饼状图数据
        ArrayList<PieEntry> list = new ArrayList<>();
        list.add(new PieEntry(20, "人文地理"));
        list.add(new PieEntry(30, "自然科学"));
        list.add(new PieEntry(40, "校园风情"));
        list.add(new PieEntry(10, "其他"));

        PieDataSet pieDataSet = new PieDataSet(list, "pieChart");
        //定义饼图颜色
        pieDataSet.setColors(0xFFFE6684, 0xFFFFCD00, 0xFF00CCA2, 0xFF4D7BF3);
        pieDataSet.setValueTextSize(12f);
        pieDataSet.setValueLineColor(0xFF666666);
        //控制线长
        pieDataSet.setValueLinePart1Length(0);
        pieDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Truncates to an integer before adding the sign, so 20.0 is shown as "20%".
                return String.valueOf((int) value) + "%";
            }
        });
        // Both the category name and the value are drawn outside their slice on a connector line.
        // The first segment of that line has zero length.
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setSliceSpace(0);

        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        // Passing null clears any highlighted slice left over from earlier data.
        pieChart.highlightValue(null);
        // 不显示图例
        pieChart.getLegend().setEnabled(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setEntryLabelColor(0xFF999999);
        pieChart.setEntryLabelTextSize(12f);
        //半径
        pieChart.setTransparentCircleRadius(0);
        //内圆半径
        pieChart.setHoleRadius(45);

        // The extra top and bottom offsets leave room for labels placed outside the slices, so
        // they are not clipped.
        pieChart.setExtraBottomOffset(10);
        pieChart.setExtraTopOffset(10);

        pieChart.animateX(1200);
        pieChart.invalidate();
    }
}
