/*
 * Builds and sends signed requests to the platform server. Each public request method goes through
 * send, which looks up the URL by key in the address table, adds the shared parameters and appends
 * its own name-value pairs. Only then does it sign, so the timestamp exists before
 * prepareHttpParams reads it. The signature is the MD5 of the listed values in order, followed by
 * the timestamp. getPrivilege also turns the raw reply into a success or failure callback.
 */
package com.zalrezo.pay.api;

import android.content.Context;

import com.google.gson.Gson;
import com.kaopu.supersdk.api.KPSuperSDK;
import com.kaopu.supersdk.utils.net.NetUtil;
import com.kaopu.supersdk.utils.net.model.HttpRequestModel;
import com.zalrezo.pay.callback.EnableprivilegeCallBack;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.model.response.PrivilegeSetResult;
import com.zalrezo.pay.net.request.PaymentResultListener;
import com.zalrezo.pay.util.NetAddressUriSetting;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * 平台服务器接口，地址见 NetAddressUriSetting
 */
public enum ApiHelper {
	INSTANCE;

	// 公共参数
	public void prepareHttp(Context context, HttpRequestModel model) {
		model.getParams().put("appid", KPSuperSDK.getKPAppId());
		model.getParams().put("imei", PayConstants.IMEI);
		model.getParams().put("account", PayConstants.LOGIN_ACCOUNT);
		// Unix time in seconds; prepareHttpParams appends it as the last part of the signed text.
		model.getParams().put("ts", String.valueOf(System.currentTimeMillis() / 1000));
	}

	// 签名：所列参数的值依次拼接，再接时间戳，取 md5
	public void prepareHttpParams(HttpRequestModel model, String[] keys) {
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			// A key absent from the params appends the text null, so every signed key must be put
			// into the params before signing.
			sb.append(model.getParams().get(key));
		}
		sb.append(model.getParams().get("ts"));
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			// Pads the digest to 32 lowercase hex digits and keeps leading zeros, e.g. a digest
			// whose first byte is 0x0a yields text starting with 0a.
			model.getParams().put("sign", String.format("%032x", new BigInteger(1, digest)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// params 为键值对，依次为 键,值,键,值...，均参与签名
	private void send(Context context, String addressKey, NetUtil.HttpCallback callback, String... params) {
		HttpRequestModel model = new HttpRequestModel();
		model.setUrl(NetAddressUriSetting.getInstance(context).loadKey(addressKey));
		prepareHttp(context, model);
		// Pairs are read two at a time, e.g. phone, p, type, 1 gives the keys phone and type,
		// signed as p, then 1, then the timestamp. An odd count fails at the last index.
		String[] keys = new String[params.length / 2];
		for (int i = 0; i < params.length; i += 2) {
			model.getParams().put(params[i], params[i + 1]);
			keys[i / 2] = params[i];
		}
		prepareHttpParams(model, keys);
		NetUtil.doRequest(model, callback);
	}

	public void shareReward(Context context, NetUtil.HttpCallback callback) {
		send(context, "share", callback);
	}

	public void registerPaymentListener(Context context, PaymentResultListener listener) {
		send(context, "payment", listener);
	}

	public void sendSmsCode(Context context, String phone, int type, NetUtil.HttpCallback callback) {
		send(context, "sms", callback, "phone", phone, "type", String.valueOf(type));
	}

	public void loginByCode(Context context, String phone, String code, NetUtil.HttpCallback callback) {
		send(context, "login", callback, "phone", phone, "code", code);
	}

	public void getVouchers(Context context, NetUtil.HttpCallback callback) {
		send(context, "vouchers", callback);
	}

	public void getPrivilege(Context context, String type, final EnableprivilegeCallBack callBack) {
		send(context, "privilege", new NetUtil.HttpCallback() {
			@Override
			public void onHttpResult(int result, String s) {
				PrivilegeSetResult privilege = null;
				try {
					JSONObject json = new JSONObject(s);
					// Only code 1 with a data object counts as success; any other code, unparsable
					// text or mapping error ends in onFaile.
					if (json.getInt("code") == 1) {
						privilege = new Gson().fromJson(json.getJSONObject("data").toString(), PrivilegeSetResult.class);
					}
				} catch (Exception e) {
					privilege = null;
				}
				if (privilege == null) {
					callBack.onFaile();
				} else {
					callBack.onSuccess(privilege);
				}
			}
		}, "type", type);
	}
}
