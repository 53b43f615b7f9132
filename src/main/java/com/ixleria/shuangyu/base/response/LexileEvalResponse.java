/*
 * Non-generic envelope shaped like CommonDataResponse, with data fixed to LexileQuestionEntity.
 * The class alone names the payload type, so mapping it needs no generic type information.
 */
package com.ixleria.shuangyu.base.response;

import com.ixleria.shuangyu.find.entity.LexileQuestionEntity;

import java.io.Serializable;

/**
 * 蓝思测评题目的响应 {code, message, data: LexileQuestionEntity}
 */
public class LexileEvalResponse implements Serializable {
    private int code;
    private String message;
    private LexileQuestionEntity data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LexileQuestionEntity getData() {
        return data;
    }

    @Override
    public String toString() {
        return "LexileEvalResponse{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
