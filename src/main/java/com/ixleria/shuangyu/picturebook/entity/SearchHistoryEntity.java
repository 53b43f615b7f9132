package com.ixleria.shuangyu.picturebook.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The search keywords, oldest first, saved as a serialized object (file searchHistoryTemp).
 */
public class SearchHistoryEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<String> historyList;

    public ArrayList<String> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(ArrayList<String> historyList) {
        this.historyList = historyList;
    }
}
