/*
 * Bundles the questions of one form under its formId, in four LexilePracticeEntity lists named A,
 * B, Ten and Stage. Each list is set only through its setter and stays null until then, so callers
 * should check for null before iterating. toString prints formId and the first three lists,
 * without questionListStage.
 */
package com.ixleria.shuangyu.find.entity;

import com.ixleria.shuangyu.common.entity.IEntity;

import java.util.List;

public class LexileQuestionEntity implements IEntity {

    /**
     * formId : 230
     * questionListA : []
     * questionListB : []
     * questionListTen : []
     */

    private int formId;
    /**
     * Setters keep the reference they are given without copying, so later changes to a passed list
     * show up here.
     */
    private List<LexilePracticeEntity> questionListA;
    private List<LexilePracticeEntity> questionListB;
    private List<LexilePracticeEntity> questionListTen;

    /**
     * Absent from the field comment above, and set separately from the other three lists.
     */
    private List<LexilePracticeEntity> questionListStage;

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public List<LexilePracticeEntity> getQuestionListA() {
        return questionListA;
    }

    public void setQuestionListA(List<LexilePracticeEntity> questionListA) {
        this.questionListA = questionListA;
    }

    public List<LexilePracticeEntity> getQuestionListB() {
        return questionListB;
    }

    public void setQuestionListB(List<LexilePracticeEntity> questionListB) {
        this.questionListB = questionListB;
    }

    public List<LexilePracticeEntity> getQuestionListTen() {
        return questionListTen;
    }

    public void setQuestionListTen(List<LexilePracticeEntity> questionListTen) {
        this.questionListTen = questionListTen;
    }

    public List<LexilePracticeEntity> getQuestionListStage() {
        return questionListStage;
    }

    public void setQuestionListStage(List<LexilePracticeEntity> questionListStage) {
        this.questionListStage = questionListStage;
    }

    @Override
    public String toString() {
        return "LexileQuestionEntity{" +
                "formId=" + formId +
                ", questionListA=" + questionListA +
                ", questionListB=" + questionListB +
                ", questionListTen=" + questionListTen +
                '}';
    }
}
