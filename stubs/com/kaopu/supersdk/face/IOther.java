/* Stand-in for the platform host SDK (the program that loads this plug-in): the face for everything else it calls. */
package com.kaopu.supersdk.face;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.kaopu.supersdk.callback.KPExitCallBack;
import com.kaopu.supersdk.callback.KPGetAddictInfoListener;

public interface IOther {
	void exitGame(Activity activity, KPExitCallBack exitCallBack);

	void release();

	String getGameId();

	String getUserId();

	String getSessionId();

	void getAddictionInfo(Context context, KPGetAddictInfoListener addictInfoListener);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void onRestart(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onCreate(Activity activity);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);

	void onStart(Activity activity);

	boolean onKeyDown(int keyCode, KeyEvent e);

	void onConfigurationChanged(Configuration newConfig);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
