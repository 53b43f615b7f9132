package com.ixleria.shuangyu.find.entity;

import java.io.Serializable;

/**
 * Answer of GET /b2b/reading/app/{productId}/dubbing (no envelope): the url of the composed
 * follow-read recording. It is empty while the server is still composing it.
 */
public class DubbingEntity implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "DubbingEntity{" +
                "url='" + url + '\'' +
                '}';
    }
}
