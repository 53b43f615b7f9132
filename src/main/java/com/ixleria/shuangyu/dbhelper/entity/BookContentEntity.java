/*
 * Plain serializable data holder with public fields and no behaviour; callers read and write the
 * fields directly.
 */
package com.ixleria.shuangyu.dbhelper.entity;

import java.io.Serializable;

/**
 * 绘本内容：book_content_table 的一行（见 DbHelper），content 为下载时保存的绘本详情 JSON。
 */
public class BookContentEntity implements Serializable {
    public int _id;
    public String bookId;
    public String userId;
    public String content;
}
