/*
 * Loads the server address table from assets once, then looks up URLs by key. ApiHelper uses it
 * for the URL of each request.
 */
package com.zalrezo.pay.util;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * 服务器地址表，来自 assets/kaopu_net_address.json
 */
public class NetAddressUriSetting {
	private static NetAddressUriSetting instance;
	private JSONObject addresses;

	private NetAddressUriSetting(Context context) {
		try {
			InputStream in = context.getApplicationContext().getAssets().open("kaopu_net_address.json");
			addresses = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
			in.close();
		} catch (Exception e) {
			// A missing or malformed file leaves an empty table, so every key then yields an empty
			// string.
			addresses = new JSONObject();
		}
	}

	public static NetAddressUriSetting getInstance(Context context) {
		if (instance == null) {
			instance = new NetAddressUriSetting(context);
		}
		return instance;
	}

	public String loadKey(String key) {
		return addresses.optString(key);
	}
}
