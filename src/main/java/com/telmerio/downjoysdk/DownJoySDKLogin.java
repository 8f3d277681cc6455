/*
 * Implements the ILogin interface by passing every call to the DownJoySDKSDK singleton, which
 * holds the login state and the logout callback.
 */
package com.telmerio.downjoysdk;

import android.app.Activity;
import android.content.Context;

import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPLogoutCallBack;
import com.kaopu.supersdk.face.ILogin;

public class DownJoySDKLogin implements ILogin{

	@Override
	public void Login(Activity activity,
			KPLoginCallBack loginCallBack, String extra) {
		// The extra string is dropped, and only the activity and callback are passed to the
		// singleton.
		DownJoySDKSDK.getInstance().login(activity, loginCallBack);
	}

	@Override
	public void LoginDefault(Activity activity,
			KPLoginCallBack loginCallBack, String extra) {
		// Runs the same login as Login, so the default and normal entry points behave the same.
		DownJoySDKSDK.getInstance().login(activity, loginCallBack);
	}

	@Override
	public void logoutAccount() {
		DownJoySDKSDK.getInstance().logoutAccount();
	}

	@Override
	public void registerLogoutCallBack(KPLogoutCallBack logoutCallBack) {
		DownJoySDKSDK.getInstance().registerLogoutCallBack(logoutCallBack);
	}

	@Override
	public boolean isLogin() {
		return DownJoySDKSDK.getInstance().isLogin();
	}

	@Override
	public boolean isLogged(Context context) {
		// The context argument is ignored, so this always gives the same answer as isLogin().
		return DownJoySDKSDK.getInstance().isLogin();
	}

}
