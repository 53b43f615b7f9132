/*
 * Generic serializable response wrapper holding a code string, a message string and a typed
 * payload, with a toString that prints all three fields.
 */
package com.ixleria.shuangyu.base.model;

import java.io.Serializable;

public class BaseModel<T> implements Serializable{
    public String code;
    public String message;
    public T obj;

    @Override
    public String toString() {
        return "BaseModel{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", obj=" + obj +
                '}';
    }
}
