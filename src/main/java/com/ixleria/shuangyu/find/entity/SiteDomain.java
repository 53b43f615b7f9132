package com.ixleria.shuangyu.find.entity;

import java.io.Serializable;

/**
 * One video line from /product/getSite: a display name and the host (or full URL) that videos
 * are fetched from. Serializable because the list is saved to the file "site_domain".
 */
public class SiteDomain implements Serializable {

    private String siteName;
    private String siteDomain;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteDomain() {
        return siteDomain;
    }

    public void setSiteDomain(String siteDomain) {
        this.siteDomain = siteDomain;
    }
}
