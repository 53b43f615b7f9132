/*
 * Carries one advertisement: its image URL, id and name, plus where a tap should lead, given as a
 * link type, a linked advert id and type, and a URL; being Serializable, it can be passed as a
 * Serializable extra.
 */
package com.ixleria.shuangyu.mine.entity;

import java.io.Serializable;

public class ActiveAdBean implements Serializable {

    private String linkAdvertType;
    private String advertImgUrl;
    private String advertId;
    /**
     * The link fields are plain strings with no defaults, so each stays null until a setter or
     * deserializer fills it.
     */
    private String linkType;
    private String linkAdvertId;
    private String linkUrl;
    private String name;

    public String getLinkAdvertType() {
        return linkAdvertType;
    }

    public void setLinkAdvertType(String linkAdvertType) {
        this.linkAdvertType = linkAdvertType;
    }

    public String getAdvertImgUrl() {
        return advertImgUrl;
    }

    public void setAdvertImgUrl(String advertImgUrl) {
        this.advertImgUrl = advertImgUrl;
    }

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
