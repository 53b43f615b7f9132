/*
 * Serializable record of one app release, with public fields for version, paths and publish date;
 * force-update status is held twice, once as a String and once as an int.
 */
package com.ixleria.shuangyu.mine.entity.model;

import java.io.Serializable;

public class AppVersionEntity implements Serializable
{
    public int appType;
    public String appId;
    public String description;
    public String downloadPath;
    public String forceUpdateStatus;
    public String iconPath;
    public int isForcedUpdate;
    public String lastVersion;
    public String publishDate;
    public String status;
}
