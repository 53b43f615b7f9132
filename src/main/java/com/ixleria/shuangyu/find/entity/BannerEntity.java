package com.ixleria.shuangyu.find.entity;

import java.io.Serializable;

/**
 * One banner of the find tab (/b2b/common/app/carouse-pap). linkType says where a tap leads: "0" an
 * in-app campaign (linkAdvertType 20001 or 20002, linkAdvertId, and for 20002 whether the user has
 * applied and the campaign's onShelf state), "1" an H5 page at linkUrl titled name, "2" an in-app
 * page named by linkUrl. resId is not in the data: a non-zero local drawable marks the built-in
 * banner shown when the server has none.
 */
public class BannerEntity implements Serializable {

    private String name;
    private String advertImgUrl;
    private String linkType;
    private String linkAdvertType;
    private String linkAdvertId;
    private String linkUrl;
    private boolean isApply;
    private int onShelf;
    private int resId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdvertImgUrl() {
        return advertImgUrl;
    }

    public void setAdvertImgUrl(String advertImgUrl) {
        this.advertImgUrl = advertImgUrl;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkAdvertType() {
        return linkAdvertType;
    }

    public void setLinkAdvertType(String linkAdvertType) {
        this.linkAdvertType = linkAdvertType;
    }

    public String getLinkAdvertId() {
        return linkAdvertId;
    }

    public void setLinkAdvertId(String linkAdvertId) {
        this.linkAdvertId = linkAdvertId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public boolean isApply() {
        return isApply;
    }

    public void setApply(boolean apply) {
        isApply = apply;
    }

    public int getOnShelf() {
        return onShelf;
    }

    public void setOnShelf(int onShelf) {
        this.onShelf = onShelf;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public String toString() {
        return "BannerEntity{" +
                "name='" + name + '\'' +
                ", advertImgUrl='" + advertImgUrl + '\'' +
                ", linkType='" + linkType + '\'' +
                ", linkAdvertType='" + linkAdvertType + '\'' +
                ", linkAdvertId='" + linkAdvertId + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", isApply=" + isApply +
                ", onShelf=" + onShelf +
                ", resId=" + resId +
                '}';
    }
}
