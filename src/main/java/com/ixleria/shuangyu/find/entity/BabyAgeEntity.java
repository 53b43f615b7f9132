/*
 * Holds one age choice for a list: the text shown, an integer age type and a selected flag. The
 * constructor sets all three public fields, and toString prints them.
 */
package com.ixleria.shuangyu.find.entity;

import com.ixleria.shuangyu.common.entity.IEntity;

public class BabyAgeEntity implements IEntity {

    public BabyAgeEntity(String ageShow, int ageType, boolean isSelect) {
        this.ageShow = ageShow;
        this.ageType = ageType;
        this.isSelect = isSelect;
    }

    public String ageShow;
    public int ageType;
    public boolean isSelect;

    @Override
    public String toString() {
        return "BabyAgeEntity{" +
                "ageShow='" + ageShow + '\'' +
                ", ageType=" + ageType +
                ", isSelect=" + isSelect +
                '}';
    }
}
