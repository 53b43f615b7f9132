/*
 * Carries one recording's score breakdown as a plain bean: int scores for overall, accuracy,
 * integrity, fluency, speed, rhythm and volume, plus a recordId, an index, a recordResult string
 * and a list of AudioEntity items. It has no binding support, so nothing is notified when a setter
 * runs.
 */
package com.ixleria.shuangyu.find.entity;

import com.ixleria.shuangyu.common.entity.IEntity;

import java.util.List;

public class RecordScoreEntity implements IEntity {

    /**
     * Every score field is int and defaults to 0, so an unset score cannot be told apart from a
     * real zero.
     */
    private int overall;
    private int accuracy;
    private int integrity;
    private int fluency;
    /**
     * Stored and returned by reference; it stays null until setAudios is called.
     */
    private List<AudioEntity> audios;
    private String recordResult;
    private int speed;
    private int rhythm;
    private int volume;
    private String recordId;
    /**
     * Defaults to 0, and setIndex accepts any int, negatives included.
     */
    private int index;

    public int getOverall() {
        return overall;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public int getIntegrity() {
        return integrity;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    public int getFluency() {
        return fluency;
    }

    public void setFluency(int fluency) {
        this.fluency = fluency;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public List<AudioEntity> getAudios() {
        return audios;
    }

    public void setAudios(List<AudioEntity> audios) {
        this.audios = audios;
    }

    public String getRecordResult() {
        return recordResult;
    }

    public void setRecordResult(String recordResult) {
        this.recordResult = recordResult;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getRhythm() {
        return rhythm;
    }

    public void setRhythm(int rhythm) {
        this.rhythm = rhythm;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Prints only overall, accuracy, integrity, fluency and recordId; speed, rhythm, volume,
     * index, recordResult and audios never appear in this output.
     */
    @Override
    public String toString() {
        return "RecordScoreEntity{" +
                "overall=" + overall +
                ", accuracy=" + accuracy +
                ", integrity=" + integrity +
                ", fluency=" + fluency +
                ", recordId='" + recordId + '\'' +
                '}';
    }
}
