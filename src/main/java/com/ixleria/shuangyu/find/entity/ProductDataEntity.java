/*
 * Holds the content of one product: lists of docs, eword entries and exercises, a parent
 * ProductDataEntity, and strings for a file path, lansi, perusal and video. It is Parcelable, and
 * writeToParcel and the Parcel constructor must walk the fields in the same order: the three
 * lists, then parent, then the four strings. The lists use the typed-list calls with each element
 * type's CREATOR, while parent is written through Java serialization rather than the Parcelable
 * path.
 */
package com.ixleria.shuangyu.find.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixleria.shuangyu.common.entity.IEntity;

import java.util.List;

public class ProductDataEntity implements Parcelable, IEntity {

    private List<DocEntity> docs;
    private List<EwordEntity> eword;
    private List<ExerciseEntity> exercises;
    /**
     * Points to another ProductDataEntity, which can hold its own parent, so the values can form a
     * chain.
     */
    private ProductDataEntity parent;
    private String filepath;
    private String lansi;
    private String perusal;
    private String video;


    public List<DocEntity> getDocs() {
        return docs;
    }

    public void setDocs(List<DocEntity> docs) {
        this.docs = docs;
    }

    public List<EwordEntity> getEword() {
        return eword;
    }

    public void setEword(List<EwordEntity> eword) {
        this.eword = eword;
    }

    public List<ExerciseEntity> getExercises() {
        return exercises;
    }

    public void setExercises(List<ExerciseEntity> exercises) {
        this.exercises = exercises;
    }

    public ProductDataEntity getParent() {
        return parent;
    }

    public void setParent(ProductDataEntity parent) {
        this.parent = parent;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getLansi() {
        return lansi;
    }

    public void setLansi(String lansi) {
        this.lansi = lansi;
    }

    public String getPerusal() {
        return perusal;
    }

    public void setPerusal(String perusal) {
        this.perusal = perusal;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each element through its own writeToParcel, so DocEntity,
        // EwordEntity and ExerciseEntity have to be Parcelable; a null list is written as a length
        // of -1.
        dest.writeTypedList(this.docs);
        dest.writeTypedList(this.eword);
        dest.writeTypedList(this.exercises);
        dest.writeSerializable(this.parent);
        dest.writeString(this.filepath);
        dest.writeString(this.lansi);
        dest.writeString(this.perusal);
        dest.writeString(this.video);
    }

    public ProductDataEntity() {
    }

    protected ProductDataEntity(Parcel in) {
        // createTypedArrayList returns null when the written length was -1, so a null list comes
        // back null here, unlike the empty lists that DocEntity rebuilds with readList.
        this.docs = in.createTypedArrayList(DocEntity.CREATOR);
        this.eword = in.createTypedArrayList(EwordEntity.CREATOR);
        this.exercises = in.createTypedArrayList(ExerciseEntity.CREATOR);
        this.parent = (ProductDataEntity) in.readSerializable();
        this.filepath = in.readString();
        this.lansi = in.readString();
        this.perusal = in.readString();
        this.video = in.readString();
    }

    public static final Parcelable.Creator<ProductDataEntity> CREATOR = new Parcelable.Creator<ProductDataEntity>() {
        @Override
        public ProductDataEntity createFromParcel(Parcel source) {
            return new ProductDataEntity(source);
        }

        @Override
        public ProductDataEntity[] newArray(int size) {
            return new ProductDataEntity[size];
        }
    };
}
