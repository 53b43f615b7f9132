/*
 * Carries one vocabulary entry between Android components by flattening its three strings into a
 * Parcel and rebuilding it through CREATOR, so writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.ixleria.shuangyu.find.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixleria.shuangyu.common.entity.IEntity;

/**
 * One key-vocabulary entry of a product: the word (text), its word class (type, e.g. "n.") and
 * its meaning (desc).
 */
public class EwordEntity implements Parcelable, IEntity {

    private String text;
    private String type;
    private String desc;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "EwordEntity{" +
                "text='" + text + '\'' +
                ", type='" + type + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes text, type and desc in that order; a new field must be added here and in the Parcel
     * constructor at the same position, or every later string lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.type);
        dest.writeString(this.desc);
    }

    public EwordEntity() {
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them; a field that was null comes
     * back as null.
     */
    protected EwordEntity(Parcel in) {
        this.text = in.readString();
        this.type = in.readString();
        this.desc = in.readString();
    }

    /**
     * Android finds this by the name CREATOR to rebuild entries from a Parcel, one at a time or
     * inside typed lists and arrays.
     */
    public static final Creator<EwordEntity> CREATOR = new Creator<EwordEntity>() {
        @Override
        public EwordEntity createFromParcel(Parcel source) {
            return new EwordEntity(source);
        }

        @Override
        public EwordEntity[] newArray(int size) {
            return new EwordEntity[size];
        }
    };
}
