package com.ixleria.shuangyu.find.entity;

import com.ixleria.shuangyu.common.entity.IEntity;

/**
 * What a Lexile certificate shows: the child's avatar url, the measured Lexile value (text, e.g.
 * "520L") and the library the child belongs to.
 */
public class LexileCertEntity implements IEntity {

    private String headImg;
    private String lexileValue;
    private String libraryName;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getLexileValue() {
        return lexileValue;
    }

    public void setLexileValue(String lexileValue) {
        this.lexileValue = lexileValue;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public void setLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }

    @Override
    public String toString() {
        return "LexileCertEntity{" +
                "headImg='" + headImg + '\'' +
                ", lexileValue='" + lexileValue + '\'' +
                ", libraryName='" + libraryName + '\'' +
                '}';
    }
}
