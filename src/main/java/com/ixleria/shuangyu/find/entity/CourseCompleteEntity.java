/*
 * Carries a completion record for a product: a completion count, a type and a user id, all as
 * nullable Integer values. It implements Parcelable so it can travel in a Bundle or Intent.
 * writeToParcel and the Parcel constructor must handle the four fields in the same order.
 */
package com.ixleria.shuangyu.find.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixleria.shuangyu.common.entity.IEntity;

public class CourseCompleteEntity implements Parcelable,IEntity {

    /**
     * completeTimes : 0
     * productId : 0
     * type : 0
     * userId : 0
     */

    private Integer completeTimes;
    private Integer productId;
    private Integer type;
    private Integer userId;

    public Integer getCompleteTimes() {
        return completeTimes;
    }

    public void setCompleteTimes(Integer completeTimes) {
        this.completeTimes = completeTimes;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used instead of writeInt because the fields are Integer objects and any of
        // them may be null; writeValue records the type, so a null is read back as null.
        dest.writeValue(this.completeTimes);
        dest.writeValue(this.productId);
        dest.writeValue(this.type);
        dest.writeValue(this.userId);
    }

    public CourseCompleteEntity() {
    }

    protected CourseCompleteEntity(Parcel in) {
        // Reads completeTimes, productId, type, then userId, matching writeToParcel; changing
        // either order would load values into the wrong fields.
        this.completeTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.productId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<CourseCompleteEntity> CREATOR = new Creator<CourseCompleteEntity>() {
        @Override
        public CourseCompleteEntity createFromParcel(Parcel source) {
            return new CourseCompleteEntity(source);
        }

        @Override
        public CourseCompleteEntity[] newArray(int size) {
            return new CourseCompleteEntity[size];
        }
    };
}
