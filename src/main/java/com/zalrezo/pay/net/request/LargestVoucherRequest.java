/*
 * Fetches the user's vouchers and reports the one with the highest face value whose limit the
 * order amount meets. Subclasses supply the failure and success handlers and start the lookup with
 * request.
 */
package com.zalrezo.pay.net.request;

import android.content.Context;

import com.google.gson.Gson;
import com.kaopu.supersdk.utils.net.NetUtil;
import com.zalrezo.pay.api.ApiHelper;
import com.zalrezo.pay.model.response.VouchersResult;

import org.json.JSONObject;

/**
 * 查询用户的代金券，取订单金额可用的面额最大的一张
 */
public abstract class LargestVoucherRequest implements NetUtil.HttpCallback {
	private final Context mContext;
	private final double mAmount;

	public LargestVoucherRequest(Context context, double amount) {
		mContext = context;
		mAmount = amount;
	}

	public void request() {
		ApiHelper.INSTANCE.getVouchers(mContext, this);
	}

	public abstract void onGetFail();

	public abstract void onGetLargestSuccess(VouchersResult result);

	@Override
	public void onHttpResult(int result, String s) {
		VouchersResult largest = null;
		try {
			JSONObject json = new JSONObject(s);
			if (json.getInt("code") != 1) {
				onGetFail();
				return;
			}
			for (VouchersResult voucher : new Gson().fromJson(json.getJSONArray("data").toString(), VouchersResult[].class)) {
				// Example: amount 30 with vouchers 5/20, 10/50 and 8/30 picks the 8 voucher; on
				// equal money the first one is kept. When no voucher qualifies, the success
				// handler gets null.
				if (voucher.getLimit() <= mAmount && (largest == null || voucher.getMoney() > largest.getMoney())) {
					largest = voucher;
				}
			}
		} catch (Exception e) {
			onGetFail();
			return;
		}
		onGetLargestSuccess(largest);
	}
}
