/* Stand-in for the platform host SDK (the program that loads this plug-in): the login face it calls. */
package com.kaopu.supersdk.face;

import android.app.Activity;
import android.content.Context;

import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPLogoutCallBack;

public interface ILogin {
	void Login(Activity activity, KPLoginCallBack loginCallBack, String extra);

	void LoginDefault(Activity activity, KPLoginCallBack loginCallBack, String extra);

	void logoutAccount();

	void registerLogoutCallBack(KPLogoutCallBack logoutCallBack);

	boolean isLogin();

	boolean isLogged(Context context);
}
