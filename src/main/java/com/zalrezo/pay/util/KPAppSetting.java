/*
 * Writes boolean flags to private preferences; each getInstance returns a new wrapper over the
 * same file.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

public class KPAppSetting {
	private final SharedPreferences sp;

	private KPAppSetting(Context context) {
		sp = context.getSharedPreferences("kaopu_app_setting", Context.MODE_PRIVATE);
	}

	public static KPAppSetting getInstance(Context context) {
		return new KPAppSetting(context);
	}

	public void saveBooleanKey(String key, boolean value) {
		// commit blocks until the value is written to disk.
		sp.edit().putBoolean(key, value).commit();
	}
}
