/*
 * Serializable record for one activity entry, held in public fields that callers read and write
 * directly, with no logic or checks.
 */
package com.ixleria.shuangyu.mine.entity.model;

import java.io.Serializable;

public class ActiveModel implements Serializable {

    public String id;
    public String title;
    public String adate; //时间
    public String address; //地点
    public int status;
    public String content;
    public String thumb;  //图片
    public String wapUrl;
    public String url;

}
