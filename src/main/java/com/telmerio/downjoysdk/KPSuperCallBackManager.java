package com.telmerio.downjoysdk;

import com.kaopu.supersdk.callback.KPLogoutCallBack;

/**
 * Holds the logout callback that the host registers, for the DownJoy logout listener to reach.
 */
public class KPSuperCallBackManager {
	private static KPSuperCallBackManager instance;
	private KPLogoutCallBack kpLogoutCallBack;

	public static KPSuperCallBackManager getIncetance() {
		if (instance == null) {
			instance = new KPSuperCallBackManager();
		}
		return instance;
	}

	public KPLogoutCallBack getKPLogoutCallBack() {
		return kpLogoutCallBack;
	}

	public void setKPLogoutCallBack(KPLogoutCallBack kpLogoutCallBack) {
		this.kpLogoutCallBack = kpLogoutCallBack;
	}
}
