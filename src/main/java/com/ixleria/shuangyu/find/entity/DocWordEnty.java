package com.ixleria.shuangyu.find.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixleria.shuangyu.common.entity.IEntity;

/**
 * Timing of one word (or sentence) of a doc page in its narration: start and end are seconds,
 * kept as the text the data holds ("1.25"); the reader multiplies them by 1000.
 */
public class DocWordEnty implements Parcelable, IEntity {

    private String start;
    private String end;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    @Override
    public String toString() {
        return "DocWordEnty{" +
                "start='" + start + '\'' +
                ", end='" + end + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.start);
        dest.writeString(this.end);
    }

    public DocWordEnty() {
    }

    protected DocWordEnty(Parcel in) {
        this.start = in.readString();
        this.end = in.readString();
    }

    public static final Creator<DocWordEnty> CREATOR = new Creator<DocWordEnty>() {
        @Override
        public DocWordEnty createFromParcel(Parcel source) {
            return new DocWordEnty(source);
        }

        @Override
        public DocWordEnty[] newArray(int size) {
            return new DocWordEnty[size];
        }
    };
}
