/*
 * Handles the payment-status reply. It always logs the reply, and when reporting is on and the
 * game has a pay callback, it maps data.status 1 to success and anything else to failure.
 */
package com.zalrezo.pay.net.request;

import android.content.Context;

import com.kaopu.supersdk.callback.KPPayCallBack;
import com.kaopu.supersdk.utils.net.NetUtil;
import com.zalrezo.pay.manager.SdkManager;
import com.zalrezo.pay.util.LogUtil;

import org.json.JSONObject;

/**
 * 支付结果查询的回调；report 为 true 时把结果通知游戏
 */
public class PaymentResultListener implements NetUtil.HttpCallback {
	private final boolean report;

	public PaymentResultListener(Context context, boolean report) {
		this.report = report;
	}

	@Override
	public void onHttpResult(int result, String s) {
		LogUtil.d("payment_result", "支付结果:" + s);
		KPPayCallBack payCallBack = SdkManager.getInstance().getPayCallback();
		if (!report || payCallBack == null) {
			return;
		}
		boolean paid;
		try {
			// A missing data object, a missing status or an unparsable reply also counts as not
			// paid.
			paid = new JSONObject(s).getJSONObject("data").getInt("status") == 1;
		} catch (Exception e) {
			paid = false;
		}
		if (paid) {
			payCallBack.onPaySuccess();
		} else {
			payCallBack.onPayFailed();
		}
	}
}
