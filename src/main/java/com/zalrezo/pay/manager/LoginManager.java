/*
 * Drives phone-number login through ApiHelper. sendSmsCode only shows the server's message.
 * loginWithSavedCode closes the progress dialog and checks for code 1, then stores the phone and
 * the DES-encoded code. It then sets the current account, closes the code-login dialog and hands
 * the user id and token to the game's login callback.
 */
package com.zalrezo.pay.manager;

import android.content.Context;

import com.kaopu.supersdk.model.UserInfo;
import com.kaopu.supersdk.utils.ToastUtil;
import com.kaopu.supersdk.utils.net.NetUtil;
import com.zalrezo.codepush.Util.DesUtil;
import com.zalrezo.pay.api.ApiHelper;
import com.zalrezo.pay.cache.AccountStore;
import com.zalrezo.pay.constants.PayConstants;

import org.json.JSONObject;

public class LoginManager {
	private static LoginManager instance;

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	// 发送验证码，提示服务器返回的信息
	public void sendSmsCode(final Context context, String phone, int type, String from) {
		ApiHelper.INSTANCE.sendSmsCode(context, phone, type, new NetUtil.HttpCallback() {
			@Override
			public void onHttpResult(int result, String s) {
				String msg;
				try {
					msg = new JSONObject(s).getString("msg");
				} catch (Exception e) {
					// Replies that cannot be parsed or have no msg fall back to a fixed failure
					// message.
					msg = "验证码发送失败";
				}
				ToastUtil.showToast(msg, context);
			}
		});
	}

	// 手机号+验证码登录；成功后保存手机号和加密的验证码，并回调游戏
	public void loginWithSavedCode(final Context context, final String phone, final String code) {
		ApiHelper.INSTANCE.loginByCode(context, phone, code, new NetUtil.HttpCallback() {
			@Override
			public void onHttpResult(int result, String s) {
				// Closed first, so every outcome, success or error, removes the spinner.
				DialogManager.getInstance().closeProgressDialog();
				UserInfo userInfo = new UserInfo();
				try {
					JSONObject json = new JSONObject(s);
					if (json.getInt("code") != 1) {
						ToastUtil.showToast(json.getString("msg"), context);
						return;
					}
					JSONObject data = json.getJSONObject("data");
					userInfo.setUserid(data.getString("userid"));
					userInfo.setToken(data.getString("token"));
					// The account is saved only after userid and token have parsed; an encoding
					// failure here also counts as a failed login.
					AccountStore.saveAccount(context, phone, DesUtil.encode(code));
				} catch (Exception e) {
					ToastUtil.showToast("登录失败", context);
					return;
				}
				PayConstants.LOGIN_ACCOUNT = phone;
				DialogManager.getInstance().closeRegisterAndLoginDialog();
				// When the game has not registered a login callback, the login still takes effect
				// locally.
				if (SdkManager.getInstance().getLoginCallback() != null) {
					SdkManager.getInstance().getLoginCallback().onLoginSuccess(userInfo);
				}
			}
		});
	}
}
