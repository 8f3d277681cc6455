/*
 * Forwards the host application's proxy lifecycle calls to DownjoyApplication's own onCreate,
 * attachBaseContext and onConfigurationChanged, so the superclass does its setup when the host
 * passes these events on.
 */
package com.telmerio.downjoysdk;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.downjoy.DownjoyApplication;
import com.kaopu.supersdk.face.IApp;

public class DownJoySDKApp extends DownjoyApplication implements IApp {

	@Override
	public void onProxyCreate() {
		super.onCreate();
	}

	@Override
	public void onProxyAttachBaseContext(Context context) {
		super.attachBaseContext(context);
		// Multidex is installed after the base context is attached, because classes in secondary
		// dex files cannot be loaded until this call has run.
		MultiDex.install(context);
	}

	@Override
	public void onProxyConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
	}

}
