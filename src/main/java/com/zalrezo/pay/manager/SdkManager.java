/*
 * Lazily created singleton that stores the game's login and pay callbacks. LoginManager and
 * PaymentResultListener read them and skip notifying when they are null.
 */
package com.zalrezo.pay.manager;

import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPPayCallBack;

/**
 * Holds the game's callbacks, set by the host SDK.
 */
public class SdkManager {
	private static SdkManager instance;
	private KPLoginCallBack loginCallback;
	private KPPayCallBack payCallback;

	public static SdkManager getInstance() {
		if (instance == null) {
			instance = new SdkManager();
		}
		return instance;
	}

	public KPLoginCallBack getLoginCallback() {
		return loginCallback;
	}

	/**
	 * A replaced callback affects only results that arrive after this call.
	 */
	public void setLoginCallback(KPLoginCallBack loginCallback) {
		this.loginCallback = loginCallback;
	}

	public KPPayCallBack getPayCallback() {
		return payCallback;
	}

	public void setPayCallback(KPPayCallBack payCallback) {
		this.payCallback = payCallback;
	}
}
