package com.ixleria.shuangyu.picturebook.entity;

/**
 * One row of t_ch_book_video: the saved playback state of a course video for a user. id is the
 * course-tree node id; lastPlayPosition is in ms; videoCheckNode and finishNode are positions in
 * ms joined with "_".
 */
public class ChBookVideoDbEntity {
    private String userId;
    private String productId;
    private String id;
    private String videoId;
    private String lastPlayPosition;
    private String videoCheckNode;
    private String finishNode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getLastPlayPosition() {
        return lastPlayPosition;
    }

    public void setLastPlayPosition(String lastPlayPosition) {
        this.lastPlayPosition = lastPlayPosition;
    }

    public String getVideoCheckNode() {
        return videoCheckNode;
    }

    public void setVideoCheckNode(String videoCheckNode) {
        this.videoCheckNode = videoCheckNode;
    }

    public String getFinishNode() {
        return finishNode;
    }

    public void setFinishNode(String finishNode) {
        this.finishNode = finishNode;
    }
}
