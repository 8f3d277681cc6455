/*
 * Phone-number login dialog that takes a number and an SMS code, with links to the agreement page,
 * to other login ways and to registration. onCreateView fills in a saved phone and, when a stored
 * code decodes, masks it and sets hasSavedCode so the login button can log in with that code
 * directly. Otherwise the button validates the input and hands the number and code to
 * DialogManager's code-login loading dialog. The get-code button requests an SMS through
 * LoginManager. Cancelling is allowed only when the cancel flag is on; it closes two login dialogs
 * and notifies the SDK login callback.
 */
package com.zalrezo.pay.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrezo.codepush.Util.DesUtil;
import com.zalrezo.pay.base.BaseBlurDialog;
import com.zalrezo.pay.cache.AccountStore;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.LoginManager;
import com.zalrezo.pay.manager.SdkManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.KPSDKParams;
import com.zalrezo.pay.widget.CustomText;
import com.zalrezo.pay.widget.TimeTextView;
import com.kaopu.supersdk.utils.ToastUtil;
import com.kaopu.supersdk.utils.resloader.ReflectResource;

/**
 * 手机快捷登录界面
 */
public final class PhoneCodeLoginDialog extends BaseBlurDialog implements View.OnClickListener {
	private TextView loginBtn;
	private View contentView;
	private CustomText accountEt, checkCodeEt;
	private TimeTextView getCodeTv;
	private TextView protocolTv;
	private CheckBox agreeCheckBox;
	private View switchLoginTv;
	private View registTv;
	/**
	 * True only while the displayed mask stands for savedCode; the code field's text watcher and
	 * the get-code button both clear it.
	 */
	private boolean hasSavedCode = false;
	/**
	 * Decoded stored code, used only by loginWithSavedCode.
	 */
	private String savedCode = "";// 保存的密码

	public PhoneCodeLoginDialog(Context context) {
		super(context);
		// The same flag that gates the callback in onCancel decides whether the dialog can be
		// cancelled at all.
		setCancelable(PayConstants.KP_FLB_LOGIN_CANCEL);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_reg_and_login");
		accountEt = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kaopu_pay_reg_accout_ed");

		checkCodeEt = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kaopu_pay_reg_checkcode_ed");
		getCodeTv = (TimeTextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kaopu_pay_reg_get_checkcode");
		loginBtn = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kaopu_pay_reg_bt");
		agreeCheckBox = (CheckBox) ReflectResource.getInstance(mContext).getWidgetView(contentView, "allow_checkBox");
		protocolTv = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_port_tv");
		switchLoginTv = ReflectResource.getInstance(mContext).getWidgetView(contentView, "kaopu_pay_reg_textview_login");
		registTv = ReflectResource.getInstance(mContext).getWidgetView(contentView, "kaopu_pay_login_btn_regist");

		CheckUtil.inputFilterSpace(checkCodeEt);

		String phone = AccountStore.getSavedPhone(mContext);
		// The stored code is looked up only for a valid saved phone; a decode failure or an empty
		// result leaves the fields for manual entry.
		if (CheckUtil.isPhoneNumberValid(phone)) {
			accountEt.setText(phone + "");
			String pwd;
			try {
				pwd = DesUtil.decode(AccountStore.getSavedCode(phone, mContext));
			} catch (Exception e) {
				pwd = "";
			}
			if (!TextUtils.isEmpty(pwd)) {
				savedCode = pwd;
				// The field shows a fixed mask, never the stored code itself.
				checkCodeEt.setText("****");
				hasSavedCode = true;
			}
		}
		return contentView;
	}

	@Override public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);

		// The cancel callback fires only when cancelling is enabled and a callback is registered;
		// the close button passes a null dialog here.
		if (PayConstants.KP_FLB_LOGIN_CANCEL) {
			//用户取消登录
			if (SdkManager.getInstance().getLoginCallback() != null) {
				DialogManager.getInstance().closeLoginByNameDialog();
				DialogManager.getInstance().closeLoginAllWayDialog();
				SdkManager.getInstance().getLoginCallback().onLoginCanceled(); //登录取消回调
			}
		}

	}

	@Override public void initListener() {
		super.initListener();
		loginBtn.setOnClickListener(this);
		getCodeTv.setOnClickListener(this);
		protocolTv.setOnClickListener(this);
		switchLoginTv.setOnClickListener(this);
		registTv.setOnClickListener(this);

		View closeBt = ReflectResource.getInstance(mContext).getWidgetView(contentView, "kaopu_btn_close");
		// The close button is shown only when both flags are on, and then acts as a cancel
		// followed by dismiss.
		if (PayConstants.KP_TT_LOGIN_CLOSE_BTN && PayConstants.KP_FLB_LOGIN_CANCEL) {
			closeBt.setVisibility(View.VISIBLE);
			closeBt.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					onCancel(null);
					dismiss();
				}
			});
		} else {
			closeBt.setVisibility(View.GONE);
		}
		checkCodeEt.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			// Any edit to the code field drops the saved-code path, so a typed code goes through
			// the normal validation instead.
			@Override public void afterTextChanged(Editable editable) {
				hasSavedCode = false;
			}
		});
	}

	@Override public void removeListener() {
		super.removeListener();
		loginBtn.setOnClickListener(null);
		registTv.setOnClickListener(null);
		switchLoginTv.setOnClickListener(null);
		getCodeTv.setOnClickListener(null);
		protocolTv.setOnClickListener(null);
	}

	/**
	 * 点击事件
	 */
	@Override public void onClick(View v) {
		if (v.getId() == loginBtn.getId()) {
			// 点击登录
			if (!agreeCheckBox.isChecked()) {
				ToastUtil.showToast("请先同意,示例平台使用许可及用户协议", mContext);
				return;
			}
			KPSDKParams.getInstance(mContext).setBeginWayIsCode(true);
			// Saved-code login needs the flag to be set and the field to still hold the saved
			// phone; changing any digit of the phone falls through to full validation.
			if (!hasSavedCode || !accountEt.getText().toString().equals(AccountStore.getSavedPhone(mContext))) {
				DialogManager.getInstance().showProgressDialog("", mContext);
				String account = accountEt.getText().toString();
				String code = checkCodeEt.getText().toString();
				String toastMsg = null;
				if (account.equals("")) {
					toastMsg = "账号不能为空";
				} else if (!CheckUtil.isPhoneNumberValid(account)) {
					toastMsg = "您的手机号输入格式有误，请重新输入";
				} else if (TextUtils.isEmpty(code)) {
					toastMsg = "验证码不能为空";
				}
				// A failed first check shows its message and closes the progress dialog opened
				// above before returning.
				if (!TextUtils.isEmpty(toastMsg)) {
					ToastUtil.showToast(toastMsg, mContext);
					DialogManager.getInstance().closeProgressDialog();
					return;
				}
				PayConstants.LOGIN_ACCOUNT = account;
				LoginManager.getInstance();
				Activity activity = getActivity();
				boolean valid = false;
				if (account.equals("")) {
					ToastUtil.showToast(ReflectResource.getInstance(activity).getString("kaopu_msg_account_is_null"), activity);
				} else if (CheckUtil.length(account) == 0) {
					ToastUtil.showToast(ReflectResource.getInstance(activity).getString("kaopu_check_username_valid"), activity);
				} else if (code != null && code.length() == 6) {
					valid = true;
				} else {
					ToastUtil.showToast("验证码格式错误", activity);
				}
				if (valid) {
					DialogManager.getInstance().showProgressDialog("", activity);
					DialogManager.getInstance().closeRegisterDialog();
					DialogManager.getInstance().closeRegisterByNameDialog();
					DialogManager.getInstance().closeRegisterByTelDialog();
					// On success the register dialogs are closed and the code-login loading dialog
					// takes over; the early return skips the progress-dialog close below.
					DialogManager.getInstance().showLoginLoadingDialogForCode(activity, account, code);
					return;
				}
				DialogManager.getInstance().closeProgressDialog();
			} else {
				DialogManager.getInstance().closeRegisterDialog();
				DialogManager.getInstance().closeRegisterByNameDialog();
				DialogManager.getInstance().closeRegisterByTelDialog();
				LoginManager.getInstance().loginWithSavedCode(mContext, accountEt.getText() + "", savedCode);
			}
		} else if (v.getId() == getCodeTv.getId()) {
			// Requesting a new code clears the field and the saved-code flag, so the next login
			// uses the SMS code.
			checkCodeEt.setText("");
			hasSavedCode = false;
			String account = accountEt.getText().toString();
			if (CheckUtil.isPhoneNumberValid(account)) {
				checkCodeEt.requestFocus();
				// The timer view starts before the SMS request; an invalid number starts neither
				// and moves focus back to the phone field.
				getCodeTv.beginRun();
				LoginManager.getInstance().sendSmsCode(mContext, account, 0, "RegisterByTelDialog");// 发送获取验证码请求
			} else {
				ToastUtil.showToast("您的手机号输入格式有误，请重新输入", mContext);
				accountEt.requestFocus();
			}
		} else if (v.getId() == switchLoginTv.getId()) {
			DialogManager.getInstance().closeRegisterAndLoginDialog();
			DialogManager.getInstance().showLoginAllWayDialog(mContext);
		} else if (v.getId() == protocolTv.getId()) {
			DialogManager.getInstance()
					.showAdvertWebDialog(mContext, "http://sdk.vendor.example/others/protocol.html", "示例平台使用许可及用户协议");
		} else if (v.getId() == registTv.getId()) {
			// 显示注册选择界面
			DialogManager.getInstance().showRegisterDialog(mContext);
			DialogManager.getInstance().closeRegisterAndLoginDialog();
		}
	}
}
