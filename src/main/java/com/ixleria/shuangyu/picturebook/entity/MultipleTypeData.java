package com.ixleria.shuangyu.picturebook.entity;

/**
 * One row of the flattened course tree: its view type (1 chapter, 4 video), its depth in the tree
 * (1 = top level) and the node it shows.
 */
public class MultipleTypeData {
    private int itemType;
    private int itemLevel;
    private Object data;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemLevel() {
        return itemLevel;
    }

    public void setItemLevel(int itemLevel) {
        this.itemLevel = itemLevel;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
