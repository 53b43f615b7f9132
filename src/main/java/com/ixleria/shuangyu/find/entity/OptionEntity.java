/*
 * Holds one option string and an integer selection status that data binding observes. Because
 * selectedStatus is @Bindable and its setter calls notifyPropertyChanged, a bound layout updates
 * when the status changes; prop sends no such notice. The object is also Parcelable, writing prop
 * and then selectedStatus, the order the Parcel constructor reads them.
 */
package com.ixleria.shuangyu.find.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.common.entity.IEntity;

public class OptionEntity extends BaseObservable implements Parcelable, IEntity {

    private String prop;

    private int selectedStatus;

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        // Changing prop does not notify bindings, so a bound view keeps the old text until it is
        // rebound.
        this.prop = prop;
    }

    @Bindable
    public int getSelectedStatus() {
        return selectedStatus;
    }

    public void setSelectedStatus(int selectedStatus) {
        this.selectedStatus = selectedStatus;
        // generated binding id of selectedStatus
        notifyPropertyChanged(BR.selectedStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prop);
        dest.writeInt(this.selectedStatus);
    }

    public OptionEntity() {
    }

    protected OptionEntity(Parcel in) {
        this.prop = in.readString();
        this.selectedStatus = in.readInt();
    }

    public static final Creator<OptionEntity> CREATOR = new Creator<OptionEntity>() {
        @Override
        public OptionEntity createFromParcel(Parcel source) {
            return new OptionEntity(source);
        }

        @Override
        public OptionEntity[] newArray(int size) {
            return new OptionEntity[size];
        }
    };
}
