/*
 * Serializable record for one item in a work list, combining display data such as image, name,
 * score and record URL with mutable play and like state.
 */
package com.ixleria.shuangyu.mine.entity.model;

import java.io.Serializable;

public class WorkModel implements Serializable{

    /**
     * 是否是点击播放产生中数据
     */
    public boolean isPlaying = false;

    /**
     * isPublic and likes start at 0, and isPlaying and likesed at false, so a partly filled record
     * reads as not public, unliked and idle.
     */
    public int isPublic = 0;
    public boolean likesed;
    public int likes = 0;

    public String appProductImage;
    public String ico;
    public String productId;
    public String productName;
    public String recentTime;
    public String recordUrl;
    public String score;
    public String lexile;


}
