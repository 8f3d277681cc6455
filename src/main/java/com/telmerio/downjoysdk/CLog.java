/*
 * Thin wrappers over Android logging: d logs at debug level, dd at info level.
 */
package com.telmerio.downjoysdk;

import android.util.Log;

public class CLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void dd(String tag, String msg) {
		Log.i(tag, msg);
	}
}
