/*
 * Paged response envelope. Besides the payload and status fields it carries paging counts, which
 * are read through getTotalPage and getTotalRows.
 */
package com.ixleria.shuangyu.base.response;

import java.io.Serializable;

/**
 * 分页响应信封 {code, status, message, data, totalPage, totalRows, pageNo, pageSize}；
 * 成功时 code 与 status 都为 0
 */
public class BaseDataResponse<T> implements Serializable {
    private int code;
    private int status;
    private String message;
    private T data;
    private int totalPage;
    private int totalRows;
    /**
     * pageNo and pageSize have no getters; only toString shows them.
     */
    private int pageNo;
    private int pageSize;

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalRows() {
        return totalRows;
    }

    @Override
    public String toString() {
        // Lists every field, and data is rendered through its own toString.
        return "BaseDataResponse{code=" + code + ", status=" + status + ", message='" + message
                + "', data=" + data + ", totalPage=" + totalPage + ", totalRows=" + totalRows
                + ", pageNo=" + pageNo + ", pageSize=" + pageSize + '}';
    }
}
