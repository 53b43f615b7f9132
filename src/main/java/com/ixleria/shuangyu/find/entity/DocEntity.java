/*
 * Holds one section of content: a list of audio entries, an image string, a list of text entries,
 * and two DocWordEnty lists named word and snt. It is Parcelable, writing the four lists and the
 * image in a fixed order that the Parcel constructor reads back in that same order. toString
 * includes audios, image and text only.
 */
package com.ixleria.shuangyu.find.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixleria.shuangyu.common.entity.IEntity;

import java.util.ArrayList;
import java.util.List;

public class DocEntity implements Parcelable, IEntity {

    private List<AudioEntity> audios;
    private String image;
    private List<TextEntity> text;
    private List<DocWordEnty> word;
    private List<DocWordEnty> snt;


    public List<AudioEntity> getAudios() {
        return audios;
    }

    public void setAudios(List<AudioEntity> audios) {
        this.audios = audios;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<TextEntity> getText() {
        return text;
    }

    public void setText(List<TextEntity> text) {
        this.text = text;
    }

    public List<DocWordEnty> getWord() {
        return word;
    }

    public void setWord(List<DocWordEnty> word) {
        this.word = word;
    }

    public List<DocWordEnty> getSnt() {
        return snt;
    }

    public void setSnt(List<DocWordEnty> snt) {
        this.snt = snt;
    }

    @Override
    public String toString() {
        return "DocEntity{" +
                "audios=" + audios +
                ", image='" + image + '\'' +
                ", text=" + text +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element with writeValue. A null list is written as a length of -1,
        // and the constructor's readList into a fresh ArrayList then adds nothing, so a null list
        // comes back as an empty list.
        dest.writeList(this.audios);
        dest.writeString(this.image);
        dest.writeList(this.text);
        dest.writeList(this.word);
        dest.writeList(this.snt);
    }

    public DocEntity() {
    }

    protected DocEntity(Parcel in) {
        // Each list is created empty before readList fills it, because readList appends into an
        // existing list; the class loader passed lets Parcel find the element class when it reads
        // each entry.
        this.audios = new ArrayList<>();
        in.readList(this.audios, AudioEntity.class.getClassLoader());
        this.image = in.readString();
        this.text = new ArrayList<>();
        in.readList(this.text, TextEntity.class.getClassLoader());
        this.word = new ArrayList<>();
        in.readList(this.word, DocWordEnty.class.getClassLoader());
        this.snt = new ArrayList<>();
        in.readList(this.snt, DocWordEnty.class.getClassLoader());
    }

    public static final Creator<DocEntity> CREATOR = new Creator<DocEntity>() {
        @Override
        public DocEntity createFromParcel(Parcel source) {
            return new DocEntity(source);
        }

        @Override
        public DocEntity[] newArray(int size) {
            return new DocEntity[size];
        }
    };
}
