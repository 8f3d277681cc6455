/*
 * Plain holder for a reply's numeric code and its untyped data.
 */
package com.zalrezo.pay.model.response;

public class ResultWrapper {
	private int code;
	private Object data;

	public int getCode() {
		return code;
	}

	public Object getData() {
		return data;
	}
}
