/*
 * Serializable holder of three usage totals, kept as Strings and reached through public fields or
 * the matching getters and setters.
 */
package com.ixleria.shuangyu.mine.entity.model;

import java.io.Serializable;

public class StatisticsModel implements Serializable {

    /**
     * The totals are Strings, so a caller must parse them before comparing or adding, and must
     * cope with null or non-numeric text.
     */
    public String learningDays;
    public String readingAmount;
    public String recordingAmount;

    public String getLearningDays() {
        return learningDays;
    }

    public void setLearningDays(String learningDays) {
        this.learningDays = learningDays;
    }

    public String getReadingAmount() {
        return readingAmount;
    }

    public void setReadingAmount(String readingAmount) {
        this.readingAmount = readingAmount;
    }

    public String getRecordingAmount() {
        return recordingAmount;
    }

    public void setRecordingAmount(String recordingAmount) {
        this.recordingAmount = recordingAmount;
    }

    /**
     * Wraps each value in single quotes, so learningDays "12" prints as learningDays='12' and a
     * null value prints as learningDays='null'.
     */
    @Override
    public String toString() {
        return "StatisticsModel{" +
                "learningDays='" + learningDays + '\'' +
                ", readingAmount='" + readingAmount + '\'' +
                ", recordingAmount='" + recordingAmount + '\'' +
                '}';
    }
}
