/*
 * Plain data holder for one user's growth-page figures, with a getter and setter per field and no
 * logic of its own. Values come in through the setters and are read back unchanged.
 * TabGrowFragment reads this type when its success callback gets one.
 */
package com.ixleria.shuangyu.grow.entity;

public class GrowthEntity {
    /**
     * TabGrowFragment loads this with Glide only when it is non-empty; otherwise the current top
     * image is left as it is.
     */
    private String backroudImage;    //背景图
    private int checkinDays;    //累计打卡天数
    /**
     * Kept as a String. The fragment treats exactly "0" as "not yet tested" and shows a prompt
     * instead of the value.
     */
    private String lexileValue;      //当前蓝思值
    /**
     * The fragment casts this to int when it displays it, so 12.9 shows as 12. totalLearnTime is
     * shown with its decimals.
     */
    private float todayLearnTime;   //今日学习时长
    private float totalLearnTime;   //累计学习时长
    /**
     * The fragment rounds each weekly value and its average half up, then subtracts them to get
     * the lead or lag figure.
     */
    private float weekDubbingVolume;   //当周配音量
    private float weekDubbingVolumeAvg;   //当周配音量平均值
    private float weekLearnTime;   //当周学习时长
    private float weekLearnTimeAvg;   //当周学习时长平均值
    private int weekStudyNumber;   //当周学习人数

    public String getBackroudImage() {
        return backroudImage;
    }

    public void setBackroudImage(String backroudImage) {
        this.backroudImage = backroudImage;
    }

    public int getCheckinDays() {
        return checkinDays;
    }

    public void setCheckinDays(int checkinDays) {
        this.checkinDays = checkinDays;
    }

    public String getLexileValue() {
        return lexileValue;
    }

    public void setLexileValue(String lexileValue) {
        this.lexileValue = lexileValue;
    }

    public float getTodayLearnTime() {
        return todayLearnTime;
    }

    public void setTodayLearnTime(float todayLearnTime) {
        this.todayLearnTime = todayLearnTime;
    }

    public float getTotalLearnTime() {
        return totalLearnTime;
    }

    public void setTotalLearnTime(float totalLearnTime) {
        this.totalLearnTime = totalLearnTime;
    }

    public float getWeekDubbingVolume() {
        return weekDubbingVolume;
    }

    public void setWeekDubbingVolume(float weekDubbingVolume) {
        this.weekDubbingVolume = weekDubbingVolume;
    }

    public float getWeekDubbingVolumeAvg() {
        return weekDubbingVolumeAvg;
    }

    public void setWeekDubbingVolumeAvg(float weekDubbingVolumeAvg) {
        this.weekDubbingVolumeAvg = weekDubbingVolumeAvg;
    }

    public float getWeekLearnTime() {
        return weekLearnTime;
    }

    public void setWeekLearnTime(float weekLearnTime) {
        this.weekLearnTime = weekLearnTime;
    }

    public float getWeekLearnTimeAvg() {
        return weekLearnTimeAvg;
    }

    public void setWeekLearnTimeAvg(float weekLearnTimeAvg) {
        this.weekLearnTimeAvg = weekLearnTimeAvg;
    }

    public int getWeekStudyNumber() {
        return weekStudyNumber;
    }

    public void setWeekStudyNumber(int weekStudyNumber) {
        this.weekStudyNumber = weekStudyNumber;
    }
}
