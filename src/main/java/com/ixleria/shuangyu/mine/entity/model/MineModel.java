/*
 * Serializable container pairing a UserInfoModel with a LibraryModel. The getters and setters read
 * and write the same public fields, so both routes always see the same values.
 */
package com.ixleria.shuangyu.mine.entity.model;

import java.io.Serializable;

public class MineModel implements Serializable {

    public UserInfoModel userInfo;
    public LibraryModel library;

    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    public LibraryModel getLibrary() {
        return library;
    }

    public void setLibrary(LibraryModel library) {
        this.library = library;
    }

    /**
     * Builds the text from the nested objects' own toString output; a null part prints as null
     * instead of throwing.
     */
    @Override
    public String toString() {
        return "MineModel{" +
                "userInfo=" + userInfo +
                ", library=" + library +
                '}';
    }
}
