/*
 * Each getInstance returns a new wrapper over the same private preferences file, whose
 * begin_way_is_code flag records how the login began.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

public class KPSDKParams {
	private final SharedPreferences sp;

	private KPSDKParams(Context context) {
		sp = context.getSharedPreferences("kaopu_sdk_params", Context.MODE_PRIVATE);
	}

	public static KPSDKParams getInstance(Context context) {
		return new KPSDKParams(context);
	}

	// 记录本次是否以验证码方式登录
	public void setBeginWayIsCode(boolean isCode) {
		// Written synchronously with commit.
		sp.edit().putBoolean("begin_way_is_code", isCode).commit();
	}
}
