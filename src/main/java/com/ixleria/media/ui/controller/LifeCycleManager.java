package com.ixleria.media.ui.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the host activity's start, resume, pause and stop to each registered part, in the
 * order added.
 */
public class LifeCycleManager {

    public interface LifeCycle {
        void onStart();

        void onResume();

        void onPause();

        void onStop();
    }

    private final List<LifeCycle> mParts = new ArrayList<>();

    /** Null and parts already added are ignored. */
    public void add(LifeCycle part) {
        if (part != null && !mParts.contains(part)) {
            mParts.add(part);
        }
    }

    public void onStart() {
        for (LifeCycle part : mParts) {
            part.onStart();
        }
    }

    public void onResume() {
        for (LifeCycle part : mParts) {
            part.onResume();
        }
    }

    public void onPause() {
        for (LifeCycle part : mParts) {
            part.onPause();
        }
    }

    public void onStop() {
        for (LifeCycle part : mParts) {
            part.onStop();
        }
    }
}
