/* Stand-in for the platform host SDK: a request to send. */
package com.kaopu.supersdk.utils.net.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequestModel {
	public enum HttpType {
		HTTP_GET
	}

	private String url;
	private HttpType requestType = HttpType.HTTP_GET;
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void setUrl(String url) {
		this.url = url;
	}

	public void setRequestType(HttpType requestType) {
		this.requestType = requestType;
	}

	public Map<String, String> getParams() {
		return params;
	}

	/** The url with the params appended as a URL-encoded query. */
	public String doGetUrl() {
		StringBuilder sb = new StringBuilder(url);
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append(sb.indexOf("?") < 0 ? '?' : '&');
			try {
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException ex) {
				throw new IllegalStateException(ex);
			}
		}
		return sb.toString();
	}
}
