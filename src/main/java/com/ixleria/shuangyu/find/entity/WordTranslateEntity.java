/*
 * Mirrors the answer of a dictionary lookup: code and message wrap data, whose nested DataBean
 * holds the word, its two phonetic spellings, two sound urls and a list of DataBriefed meanings.
 * It implements neither Parcelable nor Serializable, so it cannot be put into an Intent extra as
 * it stands.
 */
package com.ixleria.shuangyu.find.entity;

import java.util.List;

/**
 * Answer of the dictionary's word query: data is null when the word is not found. data holds the
 * British and American phonetic symbols, their sound file urls and the short meanings.
 */
public class WordTranslateEntity {

    private int code;
    private String message;
    /**
     * A caller must test this for null before reading the word or its sounds; getData hands out
     * the field itself, so changes to it change this answer.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static so it can be built on its own, without an outer WordTranslateEntity.
     */
    public static class DataBean {
        private String word;
        /**
         * phoneticSymbolEn pairs with enSoundFile and phoneticSymbolUs with usSoundFile; the
         * fields are independent, so either pair can be missing.
         */
        private String phoneticSymbolEn;
        private String phoneticSymbolUs;
        private String enSoundFile;
        private String usSoundFile;
        /**
         * May be null or empty; each element carries one meaning in its content string, in the
         * order the answer gives them.
         */
        private List<DataBriefed> dataBriefed;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getPhoneticSymbolEn() {
            return phoneticSymbolEn;
        }

        public void setPhoneticSymbolEn(String phoneticSymbolEn) {
            this.phoneticSymbolEn = phoneticSymbolEn;
        }

        public String getPhoneticSymbolUs() {
            return phoneticSymbolUs;
        }

        public void setPhoneticSymbolUs(String phoneticSymbolUs) {
            this.phoneticSymbolUs = phoneticSymbolUs;
        }

        public String getEnSoundFile() {
            return enSoundFile;
        }

        public void setEnSoundFile(String enSoundFile) {
            this.enSoundFile = enSoundFile;
        }

        public String getUsSoundFile() {
            return usSoundFile;
        }

        public void setUsSoundFile(String usSoundFile) {
            this.usSoundFile = usSoundFile;
        }

        public List<DataBriefed> getDataBriefed() {
            return dataBriefed;
        }

        public void setDataBriefed(List<DataBriefed> dataBriefed) {
            this.dataBriefed = dataBriefed;
        }
    }

    /**
     * One short meaning, e.g. "n. 苹果".
     */
    public static class DataBriefed {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
