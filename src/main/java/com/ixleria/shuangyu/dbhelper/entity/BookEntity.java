/*
 * Serializable holder for a shelf book that mixes stored columns with screen-only flags; the
 * fields are public and set directly.
 */
package com.ixleria.shuangyu.dbhelper.entity;

import java.io.Serializable;

/**
 * 书架上的一本已下载绘本：book_table 的一行（见 DbHelper），加上书架界面的状态。
 */
public class BookEntity implements Serializable {

    // book_table 的列
    public int _id;
    public String bookId;
    public String userId;
    public String version;
    public int sort;
    public String suffix;
    // 阅读进度（"0" 为未读）
    public String progress;

    // 书架编辑模式下是否选中
    public boolean isSelect;
    // 是否被锁定（会员/图书馆到期后不可阅读）
    public boolean isLock;
    // 下载状态：3 下载完成，其余显示下载动画（1 更新中）。库里的书都已下载完成
    public int state = 3;

    public String getBookId() {
        return bookId;
    }

    /**
     * Changes only this object's flag; nothing here writes it back to the table.
     */
    public void setLock(boolean lock) {
        isLock = lock;
    }
}
