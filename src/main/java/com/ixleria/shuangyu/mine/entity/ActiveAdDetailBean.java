/*
 * Models the detail of one advertised activity: page image, name and id, run and enrollment time
 * ranges, day counts, descriptive texts, whether the user applied, and an ordered list of
 * ActiveAdDetailBookBean entries. Apply button state sits in the nested PlanDetailEnum. Every
 * value is a plain field filled through setters or deserialization, with no checks or derived
 * logic.
 */
package com.ixleria.shuangyu.mine.entity;

import java.io.Serializable;
import java.util.List;

public class ActiveAdDetailBean implements Serializable {

    private boolean activityComplete;
    private String pageImg;
    private String name;
    private String id;
    /**
     * All four date fields are raw longs that read 0 when unset; nothing here checks that a begin
     * value comes before its end.
     */
    private long beginDate;
    private long endDate;
    /**
     * The day counts are stored beside the dates, not computed from them, so they agree only if
     * whoever fills the bean sets both.
     */
    private int distanceBeginDays;
    private int distanceEndDays;
    private long enrollInBeginDate;
    private long enrollInEndDate;
    private String activityDescription;
    /**
     * Primitive booleans such as apply and activityComplete read false when the source omits them,
     * which cannot be told apart from an explicit false.
     */
    private boolean apply;
    /**
     * Null until set; no empty list is created, so callers must null-check before iterating.
     */
    private List<ActiveAdDetailBookBean> advertPlanList;
    /**
     * Holds the apply button's label, disabled flag and value; may be null.
     */
    private PlanDetailEnum planDetailEnum;

    /**
     * Two more text blocks kept apart from activityDescription; each is independent and may be
     * null.
     */
    private String activityExplanation;
    private String activityRules;

    public boolean isActivityComplete() {
        return activityComplete;
    }

    public void setActivityComplete(boolean activityComplete) {
        this.activityComplete = activityComplete;
    }

    public String getPageImg() {
        return pageImg;
    }

    public void setPageImg(String pageImg) {
        this.pageImg = pageImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getDistanceBeginDays() {
        return distanceBeginDays;
    }

    public void setDistanceBeginDays(int distanceBeginDays) {
        this.distanceBeginDays = distanceBeginDays;
    }

    public int getDistanceEndDays() {
        return distanceEndDays;
    }

    public void setDistanceEndDays(int distanceEndDays) {
        this.distanceEndDays = distanceEndDays;
    }

    public long getEnrollInBeginDate() {
        return enrollInBeginDate;
    }

    public void setEnrollInBeginDate(long enrollInBeginDate) {
        this.enrollInBeginDate = enrollInBeginDate;
    }

    public long getEnrollInEndDate() {
        return enrollInEndDate;
    }

    public void setEnrollInEndDate(long enrollInEndDate) {
        this.enrollInEndDate = enrollInEndDate;
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public List<ActiveAdDetailBookBean> getAdvertPlanList() {
        return advertPlanList;
    }

    public void setAdvertPlanList(List<ActiveAdDetailBookBean> advertPlanList) {
        this.advertPlanList = advertPlanList;
    }

    public PlanDetailEnum getPlanDetailEnum() {
        return planDetailEnum;
    }

    public void setPlanDetailEnum(PlanDetailEnum planDetailEnum) {
        this.planDetailEnum = planDetailEnum;
    }

    public String getActivityExplanation() {
        return activityExplanation;
    }

    public void setActivityExplanation(String activityExplanation) {
        this.activityExplanation = activityExplanation;
    }

    public String getActivityRules() {
        return activityRules;
    }

    public void setActivityRules(String activityRules) {
        this.activityRules = activityRules;
    }
}
