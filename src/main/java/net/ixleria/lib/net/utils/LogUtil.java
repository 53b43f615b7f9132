package net.ixleria.lib.net.utils;

import android.util.Log;

public class LogUtil {
	/**
	 * This constant is always true, so every level is logged, including in release builds.
	 */
	private static final boolean DEBUG = true;

	public static void i(String str, String info) {
		if (DEBUG) {
			Log.i(str, " | Info | " + info);
		}
	}

	public static void w(String str, String info) {
		if (DEBUG) {
			Log.w(str, " | WARN | " + info);
		}
	}

	public static void e(String str, String info) {
		if (DEBUG) {
			Log.e(str, " | ERROR | " + info);
		}
	}

	public static void d(String str, String info) {
		if (DEBUG) {
			Log.d(str, " | DEBUG | " + info);
		}
	}

	public static void v(String str, String info) {
		if (DEBUG) {
			Log.v(str, " | VERBOSE | " + info);
		}
	}
}
