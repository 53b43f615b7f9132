/*
 * Same shape as BaseResponse, except that the payload field is named data; it has getters only,
 * and toString lists all three fields.
 */
package com.ixleria.shuangyu.base.response;

import java.io.Serializable;

/**
 * 响应信封 {code, message, data}；code 为 0 表示成功
 */
public class CommonDataResponse<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CommonDataResponse{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
