/*
 * Singleton that owns the SDK's dialogs: one progress dialog, one phone-code login dialog and a
 * name-keyed map of simple alert dialogs. Each show method first closes any dialog of the same
 * kind, so at most one of each is on screen. The code-login path shows the progress dialog and
 * then starts the login, and LoginManager's callback closes the dialog again. Privilege results
 * appear as alerts whose message is the text of the chosen field.
 */
package com.zalrezo.pay.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.webkit.WebView;

import com.zalrezo.pay.dialog.PhoneCodeLoginDialog;
import com.zalrezo.pay.model.response.PrivilegeSetResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理各对话框的显示与关闭。进度框、手机验证码登录和网页对话框在此实现；
 * 其余对话框(充值记录、登录/注册方式、特权等)为简单的提示框，按名称保存以便关闭。
 */
public class DialogManager {
	private static DialogManager instance;
	private AlertDialog progressDialog;
	private PhoneCodeLoginDialog registerAndLoginDialog;
	private final Map<String, Dialog> dialogs = new HashMap<String, Dialog>();

	public static DialogManager getInstance() {
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}

	/**
	 * Returns the ProgressDialog typed as its superclass AlertDialog.
	 */
	public AlertDialog showProgressDialog(String msg, Context context) {
		closeProgressDialog();
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.show();
		progressDialog = dialog;
		return dialog;
	}

	public void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void showRegisterAndLoginDialog(Activity activity) {
		closeRegisterAndLoginDialog();
		registerAndLoginDialog = new PhoneCodeLoginDialog(activity);
		registerAndLoginDialog.show(activity.getFragmentManager(), "PhoneCodeLoginDialog");
	}

	public void closeRegisterAndLoginDialog() {
		if (registerAndLoginDialog != null) {
			// Allows state loss, so the dialog can be closed from a network callback even after
			// the activity has saved its state.
			registerAndLoginDialog.dismissAllowingStateLoss();
			registerAndLoginDialog = null;
		}
	}

	public void showLoginLoadingDialogForCode(Activity activity, String account, String code) {
		// The progress dialog is shown first, so LoginManager's callback, which closes it, finds
		// it set.
		showProgressDialog("正在登录...", activity);
		LoginManager.getInstance().loginWithSavedCode(activity, account, code);
	}

	public void showAdvertWebDialog(Context context, String url, String title) {
		WebView webView = new WebView(context);
		webView.loadUrl(url);
		show("AdvertWeb", new AlertDialog.Builder(context).setTitle(title).setView(webView));
	}

	private void show(String name, AlertDialog.Builder builder) {
		close(name);
		// The positive button has no listener, so pressing it only dismisses the dialog; the
		// dialog that show returns is stored so it can be closed later.
		dialogs.put(name, builder.setPositiveButton("确定", null).show());
	}

	private void show(String name, Context context, String title, Object data) {
		// A null payload becomes an empty message; otherwise the message is the value's String
		// form, e.g. qq 123 shows QQ:123 in the leveler dialog.
		show(name, new AlertDialog.Builder(context).setTitle(title).setMessage(data == null ? "" : String.valueOf(data)));
	}

	private void close(String name) {
		// Removing the entry first makes a second close for the same name do nothing.
		Dialog dialog = dialogs.remove(name);
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void showPayRecardDialog(Context context, boolean isKpb) {
		show("PayRecard", context, "充值记录", null);
	}

	/**
	 * Looks the dialog up by name only; when nothing is stored under this name, nothing happens.
	 */
	public void closeKaopuCoinPayDialog() {
		close("KaopuCoinPay");
	}

	public void showLoginAllWayDialog(Context context) {
		show("LoginAllWay", context, "选择登录方式", null);
	}

	public void closeLoginAllWayDialog() {
		close("LoginAllWay");
	}

	public void closeLoginByNameDialog() {
		close("LoginByName");
	}

	public void showRegisterDialog(Context context) {
		show("Register", context, "选择注册方式", null);
	}

	public void closeRegisterDialog() {
		close("Register");
	}

	public void closeRegisterByNameDialog() {
		close("RegisterByName");
	}

	public void closeRegisterByTelDialog() {
		close("RegisterByTel");
	}

	public void showFindGameLevelerDialog(Context context, String qq) {
		show("GameLeveler", context, "游戏代练", "QQ:" + qq);
	}

	public void showMorningCallDialog(Context context, PrivilegeSetResult result) {
		// Calls result.getMorningCall, so result must not be null.
		show("MorningCall", context, "叫醒服务", result.getMorningCall());
	}

	public void showVipRecommendSetDialog(Context context, PrivilegeSetResult result) {
		show("VipRecommend", context, "游戏推荐", result.getGameRecommend());
	}

	public void showAccountSafeDialog(Context context) {
		// Fixed prompt that PrivilegeHandler shows when the recommendation privilege is requested
		// without a bound phone.
		show("AccountSafe", context, "账号安全", "请先绑定手机");
	}

	public void showVipCustomServiceDialog(Context context, PrivilegeSetResult result) {
		show("VipCustomService", context, "专属客服", result.getPrivateService());
	}

	public void showVipUserInfoRecordDialog(Context context) {
		show("VipUserInfoRecord", context, "资料登记", null);
	}
}
