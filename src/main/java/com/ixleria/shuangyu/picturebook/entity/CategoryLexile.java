/*
 * Serializable holder for one Lexile filter option. It keeps color name, description, min and max
 * bounds and show order as strings, exactly as set, plus a selection flag that starts false and
 * changes only through setSelect.
 */
package com.ixleria.shuangyu.picturebook.entity;

import java.io.Serializable;

public class CategoryLexile implements Serializable {
    private String colorName;
    private String description;
    private String maxLexile;
    private String minLexile;
    private String showOrder;
    /**
     * UI selection state rather than option data. It is serialized with the other fields because
     * it is not transient.
     */
    private boolean isSelect = false;

    public String getColorName() {
        return this.colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMaxLexile() {
        return this.maxLexile;
    }

    public void setMaxLexile(String maxLexile) {
        this.maxLexile = maxLexile;
    }

    public String getMinLexile() {
        return this.minLexile;
    }

    public void setMinLexile(String minLexile) {
        this.minLexile = minLexile;
    }

    public String getShowOrder() {
        return this.showOrder;
    }

    public void setShowOrder(String showOrder) {
        this.showOrder = showOrder;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
