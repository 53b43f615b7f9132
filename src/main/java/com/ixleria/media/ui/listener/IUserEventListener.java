package com.ixleria.media.ui.listener;

/**
 * What the host decides for the player: whether playback may start, and what "next" plays.
 */
public abstract class IUserEventListener {

    /**
     * Asked before playback starts from the controls; false keeps the player paused.
     */
    public abstract boolean canPlay();

    public abstract void playNext();
}
