/*
 * Test listener for all six callback interfaces. Every callback appends a short string to got, so
 * a test can check the whole call sequence with one list comparison. The login callback also keeps
 * the user it received.
 */
package com.telmerio.downjoysdk;

import com.kaopu.supersdk.callback.KPAuthCallBack;
import com.kaopu.supersdk.callback.KPExitCallBack;
import com.kaopu.supersdk.callback.KPGetAddictInfoListener;
import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPLogoutCallBack;
import com.kaopu.supersdk.callback.KPPayCallBack;
import com.kaopu.supersdk.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/** Records which of the game's callbacks were called, in order. */
public class Events implements KPAuthCallBack, KPLoginCallBack, KPLogoutCallBack, KPPayCallBack, KPExitCallBack,
		KPGetAddictInfoListener {
	/**
	 * Entries include their arguments: onLogout(true) adds "logout true" and onGetAddictInfo(18)
	 * adds "addict 18". One equals check therefore covers both order and values.
	 */
	public final List<String> got = new ArrayList<>();
	/**
	 * Stays null until onLoginSuccess runs, and each later successful login replaces it.
	 */
	public UserInfo user;

	public void onAuthSuccess() { got.add("authSuccess"); }
	public void onAuthFailed() { got.add("authFailed"); }
	public void onLoginSuccess(UserInfo userInfo) { user = userInfo; got.add("loginSuccess"); }
	public void onLoginFailed() { got.add("loginFailed"); }
	public void onLoginCanceled() { got.add("loginCanceled"); }
	public void onLogout(boolean fromGame) { got.add("logout " + fromGame); }
	public void onPaySuccess() { got.add("paySuccess"); }
	public void onPayFailed() { got.add("payFailed"); }
	public void onPayCancel() { got.add("payCancel"); }
	public void exitSuccess() { got.add("exitSuccess"); }
	public void onGetAddictInfo(int age) { got.add("addict " + age); }
}
