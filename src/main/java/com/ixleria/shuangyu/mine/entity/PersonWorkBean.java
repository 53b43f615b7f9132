/*
 * Holds two per-work UI flags, playing and supported, both false until set; the fields keep the is
 * prefix while the setters drop it.
 */
package com.ixleria.shuangyu.mine.entity;

public class PersonWorkBean {
    private boolean isPlaying;
    private boolean isSupported;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isSupported() {
        return isSupported;
    }

    public void setSupported(boolean supported) {
        isSupported = supported;
    }
}
