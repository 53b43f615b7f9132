package com.ixleria.shuangyu.mine.entity.model;

import java.io.Serializable;

/**
 * Answer of dubbing-like: code "0" on success, data true when the like was recorded and false when
 * the user had already liked the work.
 */
public class WorkSupportModel implements Serializable {

    private String code;
    private String message;
    private boolean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean getData() {
        return data;
    }
}
