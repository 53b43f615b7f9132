// Stand-in for the GrowingIO analytics SDK (com.growingio.android.sdk), which no package registry serves.
package com.growingio.android.sdk.collection;

/** The settings GrowingIO starts with: whether fragments are tracked, debug logging, the channel. */
public class Configuration {
    boolean trackAllFragments;
    boolean debugMode;
    String channel;

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
