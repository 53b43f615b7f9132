package com.ixleria.shuangyu.grow.widget;

/**
 * One option of SelectPopWindow: its text and whether it is the chosen one.
 */
public class SelectPopBean {
    private String content;
    private boolean select;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
