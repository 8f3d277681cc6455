/* Stand-in for the platform's share plug-in (a social share service): a share is logged and reported complete. */
package com.kaopu.shareplugin;

import android.app.Activity;
import android.content.Intent;

import com.kaopu.log.LogUtil;

public class KaopuShareSDK {
	public static void share(Activity activity, String imageUrl, Runnable onComplete) {
		LogUtil.d("KaopuShareSDK", "share " + imageUrl);
		onComplete.run();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
