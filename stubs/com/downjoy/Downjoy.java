/*
 * Stand-in for the DownJoy SDK (a sign-in and billing service). Its dialogs are plain AlertDialogs:
 * login confirm answers 2000 with a made-up user, cancel 2002; payment answers unpaid (2001 on
 * confirm, 2002 on cancel); exit confirm answers 2000. Lifecycle calls do nothing.
 */
package com.downjoy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.Random;
import java.util.UUID;

public class Downjoy {
	private static Downjoy instance;
	private LogoutListener logoutListener;

	protected Downjoy() {
	}

	public static Downjoy getInstance(Context context, String merchantId, String appId, String serverSeqNum,
			String appKey, InitListener initListener) {
		if (instance == null) {
			instance = new Downjoy();
		}
		initListener.onInitComplete();
		return instance;
	}

	private static <T> void ask(Activity activity, String title, String message, String confirm,
			final CallbackListener<T> listener, final int confirmStatus, final T confirmData, final int cancelStatus,
			final T cancelData) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(confirmStatus, confirmData);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(cancelStatus, cancelData);
					}
				}).setCancelable(false).show();
	}

	public void openLoginDialog(Activity activity, CallbackListener<LoginInfo> listener) {
		LoginInfo user = new LoginInfo(String.valueOf(100000 + new Random().nextInt(900000)), UUID.randomUUID().toString());
		ask(activity, "登录", "以测试账号登录", "登录", listener, 2000, user, 2002, new LoginInfo(null, null));
	}

	public void openPaymentDialog(Activity activity, float money, String goodsId, String productName, String body,
			String orderId, String ext, String zoneId, String zoneName, String roleId, String roleName, String cpSign,
			CallbackListener<String> listener) {
		ask(activity, "支付 " + money + " 元", productName + "\n" + body, "支付", listener, 2001, "unpaid", 2002, "cancel");
	}

	public void openExitDialog(Activity activity, CallbackListener<String> listener) {
		ask(activity, "退出游戏", "确定退出游戏吗？", "退出", listener, 2000, "exit", 2002, "cancel");
	}

	public void setLogoutListener(LogoutListener logoutListener) {
		this.logoutListener = logoutListener;
	}

	public void logout(Context context) {
		if (logoutListener != null) {
			logoutListener.onLogoutSuccess();
		}
	}

	public void submitGameRoleData(String zoneId, String zoneName, String roleId, String roleName, long roleCTime,
			long roleLevelMTime, String roleLevel, int type, ResultListener listener) {
		listener.onResult("true");
	}

	public void showDownjoyIconAfterLogined(boolean show) {
	}

	public void setInitLocation(int location) {
	}

	public void onCreate(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void resume(Activity activity) {
	}

	public void pause() {
	}

	public void onStop(Activity activity) {
	}

	public void destroy() {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}
}
