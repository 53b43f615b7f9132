/*
 * Describes one entry in an activity plan: a product with image and id, its planned date and day
 * number, progress flags (complete, read, past date, locked), scores and counters. It is
 * Serializable so a list of these can travel inside ActiveAdDetailBean. Apart from two string
 * defaults, it only stores what setters give it.
 */
package com.ixleria.shuangyu.mine.entity;

import java.io.Serializable;

public class ActiveAdDetailBookBean implements Serializable {
    private String advertId;
    /**
     * Starts as an empty string, not null, so calling equals on the getter's result does not throw
     * unless a setter later assigns null.
     */
    private String advertType = "";
    private String appProductImage;
    private boolean complete;
    /**
     * daysNo is a String while days is an int; the two are stored independently and nothing
     * converts one to the other.
     */
    private String daysNo;
    private long planDate;
    private String productId;
    /**
     * These field names keep the is prefix while the setters drop it (setRead, setPassDate), so a
     * mapper matching by field name and one matching by accessor name expect different keys.
     */
    private boolean isRead;
    private boolean isPassDate;
    private int score;
    private int totalScore;
    private int days;
    private boolean lock;
    private String modelStr;
    private int perusal;
    /**
     * Defaults to the string "0" instead of null, so an unset detail id still reads as a non-null
     * value.
     */
    private String planDetailId = "0";
    private int dubbingScore;
    /**
     * PlanDetailEnum also has an int applyValue; these are separate fields and nothing here keeps
     * them in sync.
     */
    private int applyValue;

    public String getAdvertType() {
        return advertType;
    }

    public void setAdvertType(String advertType) {
        this.advertType = advertType;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public String getModelStr() {
        return modelStr;
    }

    public void setModelStr(String modelStr) {
        this.modelStr = modelStr;
    }

    public int getPerusal() {
        return perusal;
    }

    public void setPerusal(int perusal) {
        this.perusal = perusal;
    }

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getAppProductImage() {
        return appProductImage;
    }

    public void setAppProductImage(String appProductImage) {
        this.appProductImage = appProductImage;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getDaysNo() {
        return daysNo;
    }

    public void setDaysNo(String daysNo) {
        this.daysNo = daysNo;
    }

    public long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(long planDate) {
        this.planDate = planDate;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isPassDate() {
        return isPassDate;
    }

    public void setPassDate(boolean passDate) {
        isPassDate = passDate;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getPlanDetailId() {
        return planDetailId;
    }

    public void setPlanDetailId(String planDetailId) {
        this.planDetailId = planDetailId;
    }

    public int getDubbingScore() {
        return dubbingScore;
    }

    public void setDubbingScore(int dubbingScore) {
        this.dubbingScore = dubbingScore;
    }

    public int getApplyValue() {
        return applyValue;
    }

    public void setApplyValue(int applyValue) {
        this.applyValue = applyValue;
    }
}
