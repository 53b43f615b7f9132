/*
 * Carries a single String through Android Parcels. writeToParcel writes prop, and the Parcel
 * constructor, reached through CREATOR, reads it back.
 */
package com.ixleria.shuangyu.find.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixleria.shuangyu.common.entity.IEntity;

public class TextEntity implements Parcelable, IEntity {

    private String prop;


    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }


    public static final Parcelable.Creator<TextEntity> CREATOR = new Parcelable.Creator<TextEntity>() {
        @Override
        public TextEntity createFromParcel(Parcel source) {
            return new TextEntity(source);
        }

        @Override
        public TextEntity[] newArray(int size) {
            return new TextEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null prop is written as null and comes back as null from readString.
        dest.writeString(this.prop);
    }

    public TextEntity() {
    }

    @Override
    public String toString() {
        return "TextEntity{" +
                "prop='" + prop + '\'' +
                '}';
    }

    /**
     * Must read fields in the same order writeToParcel writes them, so adding a field means
     * changing both methods together.
     */
    protected TextEntity(Parcel in) {
        this.prop = in.readString();
    }
}
