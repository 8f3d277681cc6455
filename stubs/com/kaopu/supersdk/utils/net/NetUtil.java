/* Stand-in for the platform host SDK: sends a request over HTTP. */
package com.kaopu.supersdk.utils.net;

import com.kaopu.log.LogUtil;
import com.kaopu.supersdk.utils.net.model.HttpRequestModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtil {
	public interface HttpCallback {
		void onHttpResult(int result, String s);
	}

	/** Sends the request and calls back with the response code and body, or -1 and null when it could not be sent. */
	public static void doRequest(HttpRequestModel model, HttpCallback callback) {
		int code = -1;
		String body = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(model.doGetUrl()).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			code = connection.getResponseCode();
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			body = new String(in.readAllBytes(), "UTF-8");
			in.close();
		} catch (IOException e) {
			LogUtil.e("NetUtil", "request failed: " + e);
		}
		callback.onHttpResult(code, body);
	}
}
