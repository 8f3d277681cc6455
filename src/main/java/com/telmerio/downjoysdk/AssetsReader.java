package com.telmerio.downjoysdk;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONObject;

public class AssetsReader {
	/**
	 * Reads a JSON object from the assets; null when the file is missing or not JSON.
	 */
	public static JSONObject readJson(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			String text = new String(in.readAllBytes(), "UTF-8");
			in.close();
			return new JSONObject(text);
		} catch (Exception e) {
			CLog.d("AssetsReader", "读取" + fileName + "失败:" + e);
			return null;
		}
	}
}
