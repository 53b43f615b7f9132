/*
 * Wrapper over android.util.Log that prefixes each message with its level label, such as " | WARN
 * | ", and logs only while DEBUG is true.
 */
package net.ixleria.lib.net.utils;

import android.util.Log;

public class LogUtil {
	/**
	 * With false, every method becomes a no-op.
	 */
	private static final boolean DEBUG = true;

	public static void i(String tag, String info) {
		if (DEBUG) {
			Log.i(tag, " | Info | " + info);
		}
	}

	public static void w(String tag, String info) {
		if (DEBUG) {
			Log.w(tag, " | WARN | " + info);
		}
	}

	public static void e(String tag, String info) {
		if (DEBUG) {
			Log.e(tag, " | ERROR | " + info);
		}
	}

	public static void d(String tag, String info) {
		if (DEBUG) {
			Log.d(tag, " | DEBUG | " + info);
		}
	}

	public static void v(String tag, String info) {
		if (DEBUG) {
			Log.v(tag, " | VERBOSE | " + info);
		}
	}
}
