/*
 * Represents one answer choice: the option label in foilOption, its text in foil, and whether it
 * is selected. The constructor sets all three and each has a setter. toString prints the text, the
 * label and the flag.
 */
package com.ixleria.shuangyu.find.entity;

import com.ixleria.shuangyu.common.entity.IEntity;

public class LexileFoilEntity implements IEntity {
    public LexileFoilEntity(String foilOption, String foil, boolean isSelect) {
        this.foilOption = foilOption;
        this.foil = foil;
        this.isSelect = isSelect;
    }

    /**
     * 选项
     */
    private String foilOption;

    /**
     * 题目
     */
    private String foil;

    /**
     * Selection state of this choice, set by the constructor and changed through setSelect.
     */
    private boolean isSelect;

    public String getFoilOption() {
        return foilOption;
    }

    public void setFoilOption(String foilOption) {
        this.foilOption = foilOption;
    }

    public String getFoil() {
        return foil;
    }

    public void setFoil(String foil) {
        this.foil = foil;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "LexileFoilEntity{" +
                ", foil='" + foil + '\'' +
                ", foilOption='" + foilOption + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
