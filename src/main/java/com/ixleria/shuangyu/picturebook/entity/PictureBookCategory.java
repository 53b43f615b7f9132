package com.ixleria.shuangyu.picturebook.entity;

import java.io.Serializable;

/**
 * A hall of the picture-book tab (/b2b/reading/app/find-painting-hall); a name containing 英文 or
 * 中文 picks the English or the Chinese hall.
 */
public class PictureBookCategory implements Serializable {
    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
