/*
 * Holds one reading question together with its passage: the passage text and word count, the
 * question stem, four answer texts foilA to foilD, the correct answer, and Lexile bounds kept as
 * strings. Other fields carry form, item and position identifiers, plus genre, item type, key and
 * a delete marker as they are given. isAnswerRight differs from the rest: it starts false and is
 * changed only through setAnswerRight. toString prints every field except that flag.
 */
package com.ixleria.shuangyu.find.entity;

import com.ixleria.shuangyu.common.entity.IEntity;

public class LexilePracticeEntity implements IEntity {

    /**
     * Stored as a String, so any check against a chosen option has to compare strings with equals,
     * not ==.
     */
    private String correctAnswer;
    /**
     * The four answer texts sit in separate fields rather than a list, so code that shows them
     * reads each getter by name.
     */
    private String foilA;
    private String foilB;
    private String foilC;
    private String foilD;
    /**
     * Same int type as the formId in LexileQuestionEntity.
     */
    private int formId;
    private String formName;
    private String genre;
    /**
     * Integer id of this question record, separate from imsId and itemNumber.
     */
    private int id;
    private String imsId;
    /**
     * Kept as a String flag rather than a boolean.
     */
    private String isDelete;
    private int itemNumber;
    private String itemType;
    private String key;
    /**
     * Both Lexile bounds are strings, so numeric comparisons need parsing first, and an unset
     * bound stays null.
     */
    private String lexileHigh;
    private String lexileLow;
    private String passageText;
    private String stem;
    /**
     * Also a String, not a number.
     */
    private String wordCount;

    /**
     * Not part of the question data itself; defaults to false and changes only through
     * setAnswerRight.
     */
    private boolean isAnswerRight = false;

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getFoilA() {
        return foilA;
    }

    public void setFoilA(String foilA) {
        this.foilA = foilA;
    }

    public String getFoilB() {
        return foilB;
    }

    public void setFoilB(String foilB) {
        this.foilB = foilB;
    }

    public String getFoilC() {
        return foilC;
    }

    public void setFoilC(String foilC) {
        this.foilC = foilC;
    }

    public String getFoilD() {
        return foilD;
    }

    public void setFoilD(String foilD) {
        this.foilD = foilD;
    }

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImsId() {
        return imsId;
    }

    public void setImsId(String imsId) {
        this.imsId = imsId;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLexileHigh() {
        return lexileHigh;
    }

    public void setLexileHigh(String lexileHigh) {
        this.lexileHigh = lexileHigh;
    }

    public String getLexileLow() {
        return lexileLow;
    }

    public void setLexileLow(String lexileLow) {
        this.lexileLow = lexileLow;
    }

    public String getPassageText() {
        return passageText;
    }

    public void setPassageText(String passageText) {
        this.passageText = passageText;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public String getWordCount() {
        return wordCount;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }

    public boolean isAnswerRight() {
        return isAnswerRight;
    }

    public void setAnswerRight(boolean answerRight) {
        isAnswerRight = answerRight;
    }

    @Override
    public String toString() {
        return "LexilePracticeEntity{" +
                "correctAnswer='" + correctAnswer + '\'' +
                ", foilA='" + foilA + '\'' +
                ", foilB='" + foilB + '\'' +
                ", foilC='" + foilC + '\'' +
                ", foilD='" + foilD + '\'' +
                ", formId=" + formId +
                ", formName='" + formName + '\'' +
                ", genre='" + genre + '\'' +
                ", id=" + id +
                ", imsId='" + imsId + '\'' +
                ", isDelete='" + isDelete + '\'' +
                ", itemNumber=" + itemNumber +
                ", itemType='" + itemType + '\'' +
                ", key='" + key + '\'' +
                ", lexileHigh='" + lexileHigh + '\'' +
                ", lexileLow='" + lexileLow + '\'' +
                ", passageText='" + passageText + '\'' +
                ", stem='" + stem + '\'' +
                ", wordCount='" + wordCount + '}';
    }
}
