/*
 * Callbacks a video view sends to listeners as playback moves through preparing, loading, ads,
 * buffering, completion and errors, and when the episode list starts loading.
 */
package com.ixleria.media.ui;

import com.ixleria.media.ui.common.ErrorEvent;
import com.ixleria.videoplayer.KooVideoView;

public interface IVideoLifeCycle {

    /**
     * 获得了视频资源的长宽等信息时
     */
    void onPrepared(KooVideoView player);

    void onVideoLoadingStart(KooVideoView player);

    void onAdsPlayStart(KooVideoView player);

    void onAdsPlayEnd(KooVideoView player);

    void onBufferingPercent(KooVideoView mediaPlayer, int percent);

    /**
     * what and extra carry the player's info codes unchanged.
     */
    void onInfoListener(KooVideoView player, int what, int extra);

    void onCompletion(KooVideoView player);

    /**
     * 播放出错信息
     */
    void onError(KooVideoView player,int framework_err, int impl_err, ErrorEvent event);

    /**
     * 缓冲开始
     */
    void onBufferingStart(KooVideoView player);

    /**
     * 缓冲结束
     */
    void onBufferingEnd(KooVideoView player);

    /**
     * 集数目录加载中
     */
    void onEpLoadingStart();

}
