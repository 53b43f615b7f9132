package com.ixleria.shuangyu.mine.entity.model;

import java.io.Serializable;

/**
 * Answer of dubbing-ispublic: code "0" on success, data the work's new public state (1 public,
 * 0 private).
 */
public class WorkIsPublicModel implements Serializable {

    private String code;
    private String message;
    private Integer data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Integer getData() {
        return data;
    }
}
