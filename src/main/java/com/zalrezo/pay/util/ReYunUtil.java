/*
 * Forwards a payment's order id, type, currency and amount to the ReYun tracking SDK.
 */
package com.zalrezo.pay.util;

import com.reyun.tracking.sdk.Tracking;

public class ReYunUtil {
	public static void setPayment(String orderId, String payType, String currency, float amount) {
		Tracking.setPayment(orderId, payType, currency, amount);
	}
}
