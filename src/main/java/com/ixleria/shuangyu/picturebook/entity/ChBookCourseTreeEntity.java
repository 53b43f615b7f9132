package com.ixleria.shuangyu.picturebook.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A node of a video course tree (/b2b/reading/video/tree/<productId>). type 2 is a video lesson,
 * any other type is a chapter whose lessons are in children. learned comes from the server;
 * playing and select are the list's UI state.
 */
public class ChBookCourseTreeEntity implements Serializable {
    private String id;
    private String name;
    private int type;
    private String videoId;
    private boolean learned;
    private List<ChBookCourseTreeEntity> children;
    private boolean playing;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isLearned() {
        return learned;
    }

    public void setLearned(boolean learned) {
        this.learned = learned;
    }

    public List<ChBookCourseTreeEntity> getChildren() {
        return children;
    }

    public void setChildren(List<ChBookCourseTreeEntity> children) {
        this.children = children;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
