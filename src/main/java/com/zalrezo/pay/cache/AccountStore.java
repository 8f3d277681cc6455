/*
 * Keeps the last phone number and, for each phone, an encoded code in private shared preferences.
 * Codes are keyed code_ plus the phone, so the codes of earlier phones stay stored.
 */
package com.zalrezo.pay.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存最近登录的手机号及其(DES加密的)验证码
 */
public class AccountStore {
	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences("kaopu_account", Context.MODE_PRIVATE);
	}

	public static String getSavedPhone(Context context) {
		return sp(context).getString("phone", "");
	}

	public static String getSavedCode(String phone, Context context) {
		return sp(context).getString("code_" + phone, "");
	}

	public static void saveAccount(Context context, String phone, String encodedCode) {
		// commit writes synchronously on the calling thread.
		sp(context).edit().putString("phone", phone).putString("code_" + phone, encodedCode).commit();
	}
}
