/*
 * Contract for a view that is given a record URL string.
 */
package com.ixleria.shuangyu.find.activity;

public interface ILookRecordView {

    void setRecordUrl(String recordUrl);
}
