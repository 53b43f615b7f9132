package com.ixleria.shuangyu.picturebook.entity;

import java.io.Serializable;

/**
 * A Chinese picture-book category (/b2b/reading/app/find-chinese-category); its name tells the
 * level (初级, 中级, 高级).
 */
public class ChPicBookCategory implements Serializable {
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
