/*
 * Declares a single no-argument callback method, onCaught, for implementers.
 */
package net.ixleria.lib.analytics.utils;

public interface ICrashListener {
    public void onCaught();
}
