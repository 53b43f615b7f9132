/*
 * Carries one book's download state to subscribers. It holds no logic, so the meaning of its
 * numeric fields lives with the code that posts and reads the event.
 */
package com.ixleria.shuangyu.base.download;

/**
 * 书籍下载状态事件（粘性事件）。download_state：1 开始下载，2 下载完成，3 下载失败；
 * from：1 表示来自下载流程（DownLoadVModel / 书架更新）。
 */
public class DownLoadEvent {

    /**
     * Public, and also reachable through the getter and setter, so it can be read or written
     * either way.
     */
    public String bookId;
    private String name;
    private int download_state;
    private int from;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDownload_state() {
        return download_state;
    }

    public void setDownload_state(int download_state) {
        this.download_state = download_state;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
