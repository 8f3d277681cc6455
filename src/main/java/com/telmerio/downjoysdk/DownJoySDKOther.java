/*
 * Sends the host's activity lifecycle, intent, configuration and exit events to the DownJoy SDK
 * through the DownJoySDKSDK singleton, and reads identity values from it. Most lifecycle callbacks
 * first record the current activity in the singleton, then get the DownJoy instance for an
 * activity and call its matching method. onCreate also saves the activity in mActivity. Several
 * later callbacks pass that saved activity instead of their own argument. The game, user and
 * session id getters return empty strings when the deep channel is "kaopu".
 */
package com.telmerio.downjoysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.kaopu.supersdk.api.KPSuperSDK;
import com.kaopu.supersdk.callback.KPExitCallBack;
import com.kaopu.supersdk.callback.KPGetAddictInfoListener;
import com.kaopu.supersdk.face.IOther;

public class DownJoySDKOther implements IOther {
	/**
	 * Set only in onCreate, so onStart, onRestart, onStop, onActivityResult, onNewIntent and
	 * onConfigurationChanged depend on onCreate having run first.
	 */
	Activity mActivity;

	@Override
	public void exitGame(Activity activity,
			KPExitCallBack exitCallBack) {
		DownJoySDKSDK.getInstance().exitGame(exitCallBack);
	}

	@Override
	public void release() {
		
	}
	
	@Override
	public String getGameId() {
		// When the deep channel equals "kaopu", the result is "" and the DownJoy singleton is not
		// asked at all.
		return KPSuperSDK.getDeepChannel().equals("kaopu") ? "" : DownJoySDKSDK
				.getInstance().getGameId();
	}

	@Override
	public String getUserId() {
		return KPSuperSDK.getDeepChannel().equals("kaopu") ? "" : DownJoySDKSDK
				.getInstance().getUserId();
	}

	@Override
	public String getSessionId() {
		return KPSuperSDK.getDeepChannel().equals("kaopu") ? "" : DownJoySDKSDK
				.getInstance().getSessionId();
	}

	@Override
	public void getAddictionInfo(Context context,
			KPGetAddictInfoListener addictInfoListener) {
		// Reports -1 to the listener straight away, without looking anything up.
		addictInfoListener.onGetAddictInfo(-1);
	}

	@Override
	public void onPause(Activity activity) {
		// The instance is looked up twice, once for this null check and again for pause, with the
		// same activity.
		if (DownJoySDKSDK.getInstance().getDownJoyInstance(activity) != null) {
			CLog.d("lifecycle:", "onPause.................DownJoy不为空");

			DownJoySDKSDK.getInstance().getDownJoyInstance(activity)
					.pause();
		}

		CLog.d("lifecycle:", "onPause.................");

	}

	@Override
	public void onResume(Activity activity) {
		// The activity is stored in the singleton before the lookup, so resume sees the activity
		// that is now in front.
		DownJoySDKSDK.getInstance().setActivityInstance(activity);
		if (DownJoySDKSDK.getInstance().getDownJoyInstance(activity) != null) {

			CLog.d("lifecycle:", "onResume.................DownJoy不为空");

			DownJoySDKSDK.getInstance().getDownJoyInstance(activity)
					.resume(activity);
		}

		CLog.d("lifecycle:", "onResume.................");
	}

	@Override
	public void onRestart(Activity activity) {

		DownJoySDKSDK.getInstance().setActivityInstance(activity);
		// The activity argument is only stored in the singleton, and the DownJoy call itself uses
		// the activity saved in onCreate.
		DownJoySDKSDK.getInstance().getDownJoyInstance(mActivity)
				.onRestart(mActivity);
	}

	@Override
	public void onStop(Activity activity) {
		DownJoySDKSDK.getInstance().setActivityInstance(activity);
		DownJoySDKSDK.getInstance().getDownJoyInstance(mActivity)
				.onStop(mActivity);
	}

	@Override
	public void onDestroy(Activity activity) {
		DownJoySDKSDK.getInstance().setActivityInstance(activity);
		if (DownJoySDKSDK.getInstance().getDownJoyInstance(activity) != null) {

			CLog.d("lifecycle:", "onDestroy.................DownJoy不为空");

			DownJoySDKSDK.getInstance().getDownJoyInstance(activity)
					.destroy();
		}

		CLog.d("lifecycle:", "onDestroy.................");

	}

	@Override
	public void onCreate(Activity activity) {
		DownJoySDKSDK.getInstance().setActivityInstance(activity);
		// Saving the activity here is what the callbacks without an activity argument, such as
		// onActivityResult and onNewIntent, later rely on.
		mActivity = activity;
		DownJoySDKSDK.getInstance().getDownJoyInstance(mActivity)
				.onCreate(mActivity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		DownJoySDKSDK.getInstance().getDownJoyInstance(mActivity)
				.onActivityResult(mActivity, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		DownJoySDKSDK.getInstance().getDownJoyInstance(mActivity)
				.onNewIntent(mActivity, intent);
	}

	@Override
	public void onStart(Activity activity) {
		DownJoySDKSDK.getInstance().setActivityInstance(activity);
		DownJoySDKSDK.getInstance().getDownJoyInstance(mActivity)
				.onStart(mActivity);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Always returns false and never reaches the DownJoy SDK, whatever the key code.
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		DownJoySDKSDK.getInstance().getDownJoyInstance(mActivity)
		.onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		
	}

}
