/*
 * Holds a product id, a user id and several int status values as a data-binding model. Every field
 * except userId has an @Bindable getter and a setter that assigns and then calls
 * notifyPropertyChanged. Every int field reads 0 until set, and no setter checks the range of its
 * value.
 */
package com.ixleria.shuangyu.find.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import com.ixleria.shuangyu.BR;

public class ProductStatusEntity extends BaseObservable {

    private int exerciseStatus;

    private int productId;

    private int readRepeatStatus;

    private int perusal;

    private int pictureBookStatus;

    private int explainStatus;
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Bindable
    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
        notifyPropertyChanged(BR.productId);
    }

    @Bindable
    public int getPerusal() {
        return perusal;
    }

    /**
     * Notifies on every call, so setting the same value twice makes bound views re-read twice.
     */
    public void setPerusal(int perusal) {
        this.perusal = perusal;
        notifyPropertyChanged(BR.perusal);
    }

    @Bindable
    public int getPictureBookStatus() {
        return pictureBookStatus;
    }

    public void setPictureBookStatus(int pictureBookStatus) {
        this.pictureBookStatus = pictureBookStatus;
        notifyPropertyChanged(BR.pictureBookStatus);
    }

    @Bindable
    public int getExplainStatus() {
        return explainStatus;
    }

    public void setExplainStatus(int explainStatus) {
        this.explainStatus = explainStatus;
        notifyPropertyChanged(BR.explainStatus);
    }

    @Bindable
    public int getReadRepeatStatus() {
        return readRepeatStatus;
    }

    public void setReadRepeatStatus(int readRepeatStatus) {
        this.readRepeatStatus = readRepeatStatus;
        notifyPropertyChanged(BR.readRepeatStatus);
    }

    @Bindable
    public int getExerciseStatus() {
        return exerciseStatus;
    }

    public void setExerciseStatus(int exerciseStatus) {
        this.exerciseStatus = exerciseStatus;
        notifyPropertyChanged(20);
    }
}
