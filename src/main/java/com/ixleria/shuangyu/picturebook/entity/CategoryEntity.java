package com.ixleria.shuangyu.picturebook.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ixleria.shuangyu.BR;

import java.io.Serializable;

/**
 * A product category of the filter dialog (/b2b/reading/app/getCategory). colorFilterSelect is UI
 * state: changing it notifies the bound item (property id 14, colorFilterSelect), so the tick
 * follows without a notify on the adapter.
 */
public class CategoryEntity extends BaseObservable implements Serializable {
    public int categoryId;
    private String categoryName;
    private String description;
    private int showOrder;
    private boolean colorFilterSelect;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }

    @Bindable
    public boolean isColorFilterSelect() {
        return colorFilterSelect;
    }

    public void setColorFilterSelect(boolean colorFilterSelect) {
        this.colorFilterSelect = colorFilterSelect;
        // generated binding property id of colorFilterSelect
        notifyPropertyChanged(BR.colorFilterSelect);
    }
}
