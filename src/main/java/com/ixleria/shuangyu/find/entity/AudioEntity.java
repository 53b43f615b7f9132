package com.ixleria.shuangyu.find.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixleria.shuangyu.common.entity.IEntity;

/**
 * One narration clip of a doc page: mp3 is the file name, relative to the product folder or the
 * courseware path. totalTime is not in the data; the player sets it (ms) once the clip is
 * prepared, so that the next clip can add it to the running time of the page.
 */
public class AudioEntity implements Parcelable, IEntity {

    private String mp3;
    private int totalTime;

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        return "AudioEntity{" +
                "mp3='" + mp3 + '\'' +
                ", totalTime=" + totalTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mp3);
        dest.writeInt(this.totalTime);
    }

    public AudioEntity() {
    }

    protected AudioEntity(Parcel in) {
        this.mp3 = in.readString();
        this.totalTime = in.readInt();
    }

    public static final Creator<AudioEntity> CREATOR = new Creator<AudioEntity>() {
        @Override
        public AudioEntity createFromParcel(Parcel source) {
            return new AudioEntity(source);
        }

        @Override
        public AudioEntity[] newArray(int size) {
            return new AudioEntity[size];
        }
    };
}
