// Stand-in for the GrowingIO analytics SDK (com.growingio.android.sdk), which no package registry serves.
// It keeps the events that the app's hooks report in memory (no network service is reached).
package com.growingio.android.sdk.collection;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GrowingIO {
    private static final int MAX_EVENTS = 500;
    private static GrowingIO instance;

    private final Configuration configuration;
    private final List<String> events = new ArrayList<>();

    private GrowingIO(Configuration configuration) {
        this.configuration = configuration;
    }

    /** Starts collecting with the given settings; later calls keep the first instance. */
    public static synchronized GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        if (instance == null) {
            instance = new GrowingIO(configuration == null ? new Configuration() : configuration);
            instance.track("start channel=" + instance.configuration.channel);
        }
        return instance;
    }

    /** The running instance, or null before startWithConfiguration. */
    public static synchronized GrowingIO getInstance() {
        return instance;
    }

    /** Records one event; the oldest is dropped once MAX_EVENTS are kept. */
    public synchronized void track(String event) {
        if (events.size() >= MAX_EVENTS) {
            events.remove(0);
        }
        events.add(event);
        if (configuration.debugMode) {
            Log.d("GrowingIO", event);
        }
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
