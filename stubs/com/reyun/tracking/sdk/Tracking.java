/* Stand-in for the ReYun tracking SDK (an analytics service): it logs the payment and keeps the last one. */
package com.reyun.tracking.sdk;

import android.util.Log;

public class Tracking {
	public static String lastPayment;

	public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
		lastPayment = transactionId + "," + paymentType + "," + currencyType + "," + currencyAmount;
		Log.d("Tracking", "setPayment " + lastPayment);
	}
}
