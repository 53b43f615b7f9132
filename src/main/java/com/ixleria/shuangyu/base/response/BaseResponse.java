/*
 * Envelope with the payload under obj, exposed through getters only; toString lists all three
 * fields.
 */
package com.ixleria.shuangyu.base.response;

import java.io.Serializable;

/**
 * 响应信封 {code, message, obj}；code 为 0 表示成功
 */
public class BaseResponse<T> implements Serializable {
    private int code;
    private String message;
    private T obj;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", message='" + message + "', obj=" + obj + '}';
    }
}
