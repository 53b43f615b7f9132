/*
 * Data holders for a personal study report, with getters and setters only. The outer type keeps
 * three comment texts, a total time and four integer counts. It also holds one SpeechAnalysis with
 * seven float scores and a list of ThemeBean entries, each pairing a theme label with a
 * percentage. Nothing here checks ranges, defaults or consistency between fields. Every value is
 * stored and returned exactly as given.
 */
package com.ixleria.shuangyu.grow.entity;

import java.util.List;

/**
 * 个人学习报告
 *
 */

public class PersonDetailEntity {
    /**
     * The three comment strings are independent free text. Each stays null until it is set.
     */
    private String readComment;
    private String speechComment;
    private String themeComment;
    /**
     * Stays null until setSpeechAnalysis is called, so readers must check before reading its
     * scores.
     */
    private SpeechAnalysis speechAnalysis;
    /**
     * The list reference is stored and returned as given. Callers share the same list object, and
     * it is null until set.
     */
    private List<ThemeBean> themeList;
    private float totalTime; //累计听读时间
    /**
     * These four int counts are separate fields, and nothing here keeps them consistent with one
     * another.
     */
    private int vocabulary;
    private int volume;
    private int volumeLess;
    private int volumeMore;

    public String getReadComment() {
        return readComment;
    }

    public void setReadComment(String readComment) {
        this.readComment = readComment;
    }

    public String getSpeechComment() {
        return speechComment;
    }

    public void setSpeechComment(String speechComment) {
        this.speechComment = speechComment;
    }

    public String getThemeComment() {
        return themeComment;
    }

    public void setThemeComment(String themeComment) {
        this.themeComment = themeComment;
    }

    public SpeechAnalysis getSpeechAnalysis() {
        return speechAnalysis;
    }

    public void setSpeechAnalysis(SpeechAnalysis speechAnalysis) {
        this.speechAnalysis = speechAnalysis;
    }

    public List<ThemeBean> getThemeList() {
        return themeList;
    }

    public void setThemeList(List<ThemeBean> themeList) {
        this.themeList = themeList;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(float totalTime) {
        this.totalTime = totalTime;
    }

    public int getVocabulary() {
        return vocabulary;
    }

    public void setVocabulary(int vocabulary) {
        this.vocabulary = vocabulary;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVolumeLess() {
        return volumeLess;
    }

    public void setVolumeLess(int volumeLess) {
        this.volumeLess = volumeLess;
    }

    public int getVolumeMore() {
        return volumeMore;
    }

    public void setVolumeMore(int volumeMore) {
        this.volumeMore = volumeMore;
    }

    /**
     * 语音分析
     */
    public static class SpeechAnalysis {
        /**
         * Groups the overall score with six sub-scores as floats. This class sets no scale or
         * bounds, and nothing derives score from the other fields.
         */
        private float score;
        private float accurate; //准确度
        private float fluent; //流利度
        private float integrity; //完整度
        private float rhythm; //节奏
        private float speed; //速度
        /**
         * This float is separate from the outer class's int volume field; the two are unrelated
         * storage.
         */
        private float volume; //音量

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public float getAccurate() {
            return accurate;
        }

        public void setAccurate(float accurate) {
            this.accurate = accurate;
        }

        public float getFluent() {
            return fluent;
        }

        public void setFluent(float fluent) {
            this.fluent = fluent;
        }

        public float getIntegrity() {
            return integrity;
        }

        public void setIntegrity(float integrity) {
            this.integrity = integrity;
        }

        public float getRhythm() {
            return rhythm;
        }

        public void setRhythm(float rhythm) {
            this.rhythm = rhythm;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public float getVolume() {
            return volume;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }
    }

    /**
     * Pairs a theme label with its percentage. Nothing here keeps entries unique or makes the
     * percentages in a list add up to any total.
     */
    public static class ThemeBean {
        private String theme;
        /**
         * Stored as a float with no range check, so any value, including negative ones, passes
         * through.
         */
        private float percentage;

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public float getPercentage() {
            return percentage;
        }

        public void setPercentage(float percentage) {
            this.percentage = percentage;
        }
    }
}
