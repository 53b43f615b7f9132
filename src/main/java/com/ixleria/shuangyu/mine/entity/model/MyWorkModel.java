/*
 * Serializable page of WorkModel entries with code, message, status and paging counters; the
 * counters are Strings, so they must be parsed before any arithmetic.
 */
package com.ixleria.shuangyu.mine.entity.model;

import java.io.Serializable;
import java.util.List;

public class MyWorkModel implements Serializable {

    public String code;
    public String message;
    public String pageNo;
    public String pageSize;
    public String status;
    public String totalPage;
    public String totalRows;
    public List<WorkModel> data;
}
