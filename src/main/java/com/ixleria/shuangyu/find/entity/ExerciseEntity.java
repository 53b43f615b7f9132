/*
 * Holds one question with its options and passes it through a Parcel: three strings and then the
 * option list, read back in the same order by the Parcel constructor, with OptionEntity.CREATOR
 * rebuilding each option.
 */
package com.ixleria.shuangyu.find.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixleria.shuangyu.common.entity.IEntity;

import java.util.List;

/**
 * One comprehension question of a product. prop is the question text, type is "img" when the
 * options are pictures (option prop = image file) and anything else for text options, and
 * answerIndex is the 1-based number of the right option, as text ("3").
 */
public class ExerciseEntity implements Parcelable, IEntity {

    private String prop;
    private String type;
    /**
     * Kept as text, so a caller has to parse it and subtract 1 to index options: "3" points at
     * options.get(2).
     */
    private String answerIndex;
    /**
     * May be null when the data has no options; because it is parcelled as a typed list, each
     * element must itself be Parcelable.
     */
    private List<OptionEntity> options;

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnswerIndex() {
        return answerIndex;
    }

    public void setAnswerIndex(String answerIndex) {
        this.answerIndex = answerIndex;
    }

    public List<OptionEntity> getOptions() {
        return options;
    }

    public void setOptions(List<OptionEntity> options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "ExerciseEntity{" +
                "prop='" + prop + '\'' +
                ", type='" + type + '\'' +
                ", answerIndex='" + answerIndex + '\'' +
                ", options=" + options +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prop);
        dest.writeString(this.type);
        dest.writeString(this.answerIndex);
        // writeTypedList writes a length and then each option; a null list is written as -1 and
        // comes back as null from createTypedArrayList.
        dest.writeTypedList(this.options);
    }

    public ExerciseEntity() {
    }

    protected ExerciseEntity(Parcel in) {
        this.prop = in.readString();
        this.type = in.readString();
        this.answerIndex = in.readString();
        // Must come after the three readString calls to match the write order; it builds a new
        // list of newly created options.
        this.options = in.createTypedArrayList(OptionEntity.CREATOR);
    }

    /**
     * Android finds this by the name CREATOR to rebuild a question, and its options with it, from
     * a Parcel.
     */
    public static final Creator<ExerciseEntity> CREATOR = new Creator<ExerciseEntity>() {
        @Override
        public ExerciseEntity createFromParcel(Parcel source) {
            return new ExerciseEntity(source);
        }

        @Override
        public ExerciseEntity[] newArray(int size) {
            return new ExerciseEntity[size];
        }
    };
}
