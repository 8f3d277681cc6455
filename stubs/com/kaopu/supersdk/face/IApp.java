/* Stand-in for the platform host SDK (the program that loads this plug-in): the application face it calls. */
package com.kaopu.supersdk.face;

import android.content.Context;
import android.content.res.Configuration;

public interface IApp {
	void onProxyCreate();

	void onProxyAttachBaseContext(Context context);

	void onProxyConfigurationChanged(Configuration configuration);
}
