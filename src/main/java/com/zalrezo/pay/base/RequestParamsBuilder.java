/*
 * Joins the common and the business name-value lists into one URL-encoded query string, keeping
 * list order.
 */
package com.zalrezo.pay.base;

import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class RequestParamsBuilder {
	public RequestParamsBuilder(Context context) {
	}

	/**
	 * 公共参数 pairs 在前、业务参数 paramList 在后，拼成 URL 编码的查询串
	 */
	public String build(List<NameValuePair> pairs, List<NameValuePair> paramList) throws Exception {
		List<NameValuePair> all = new ArrayList<NameValuePair>(pairs);
		all.addAll(paramList);
		StringBuilder sb = new StringBuilder();
		for (NameValuePair pair : all) {
			// The separator goes only between pairs, e.g. a=1 and b=x y give a=1&b=x+y; two empty
			// lists give an empty string.
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		return sb.toString();
	}
}
