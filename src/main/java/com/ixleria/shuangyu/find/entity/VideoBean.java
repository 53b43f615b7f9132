package com.ixleria.shuangyu.find.entity;

import java.io.Serializable;

/**
 * The explanation video to play: its video id, the title shown in the player, the time stamp the
 * play url is signed with, and an mp4 url when the video has one.
 */
public class VideoBean implements Serializable {

    private long id;
    private String name;
    private long timestamp;
    private String mp4Url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    @Override
    public String toString() {
        return "VideoBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", timestamp=" + timestamp +
                ", mp4Url='" + mp4Url + '\'' +
                '}';
    }
}
