package com.ixleria.shuangyu.picturebook.entity;

import java.io.Serializable;

/**
 * A theme tag (/b2b/reading/app/theme-list, and each product's themeColorList). color and
 * fontColor are bare hex without "#", e.g. "FF6633". isSelect is the filter dialog's selection
 * and travels with deep copies.
 */
public class CategoryTheme implements Serializable {
    private int id;
    private String name;
    private String color;
    private String fontColor;
    private boolean isSelect = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
