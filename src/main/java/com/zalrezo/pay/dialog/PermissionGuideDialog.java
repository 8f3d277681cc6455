/*
 * Dialog that points the user to a system settings screen for this app and then dismisses itself.
 * The close icon, the back key and the settings button all dismiss it. The settings button first
 * picks an intent based on the user-agent property and the SDK level. The state of the
 * never-notify box is stored under the boolean key is_guide_key when the view or the dialog is
 * torn down.
 */
package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.zalrezo.pay.util.KPAppSetting;
import com.kaopu.supersdk.utils.resloader.ReflectResource;

@SuppressLint("ValidFragment")
public final class PermissionGuideDialog extends BaseBlurDialog implements DialogInterface.OnKeyListener {
	private View contentView;
	private CheckBox nerver_notify_cb;
	private TextView go_setting_bt;
	private ImageView closeBtn;

	/**
	 * The public no-argument constructor lets the framework re-create the dialog; the context
	 * constructor hands the context to the base class.
	 */
	public PermissionGuideDialog() {
	}

	public PermissionGuideDialog(Context context) {
		super(context);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView("new_pay_guide_layout");
		nerver_notify_cb = (CheckBox) ReflectResource.getInstance(getActivity()).getWidgetView(contentView, "kaopu_pay_nervernotify_cb");
		go_setting_bt = (TextView) ReflectResource.getInstance(getActivity()).getWidgetView(contentView, "kaopu_pay_gosetting_bt");
		closeBtn = (ImageView) ReflectResource.getInstance(getActivity()).getWidgetView(contentView, "kp_close_bt");
		getDialog().setOnKeyListener(this);
		return contentView;
	}

	@Override public void initListener() {
		super.initListener();
		closeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PermissionGuideDialog.this.dismiss();
			}
		});
		go_setting_bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String userAgent = System.getProperty("http.agent");
				// A user-agent containing the checked marker opens the app-details settings screen
				// for this package. From API 9 up this uses the action form; on API 8 and below it
				// uses the explicit settings component with a package extra.
				if (userAgent.contains("MIUI")) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
						intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
						intent.setData(Uri.fromParts("package", PermissionGuideDialog.this.getActivity().getPackageName(), null));
					} else if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
						intent.setAction("android.intent.action.VIEW");
						intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
						intent.putExtra("com.android.settings.ApplicationPkgName", PermissionGuideDialog.this.getActivity().getPackageName());
					}
					PermissionGuideDialog.this.startActivity(intent);
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					boolean canDraw = Settings.canDrawOverlays(PermissionGuideDialog.this.getActivity().getApplicationContext());
					if (!canDraw) {
						Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
						intent.setData(Uri.parse("package:" + PermissionGuideDialog.this.getActivity().getPackageName()));
						// Started from the host activity with request code 100, so the result goes
						// to that activity rather than to this dialog.
						PermissionGuideDialog.this.getActivity().startActivityForResult(intent, 100);
					}
				}

				// Runs on every branch, including when no settings screen was opened.
				PermissionGuideDialog.this.dismiss();
			}
		});
	}

	@Override public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.getWindow().setGravity(Gravity.CENTER);
		}
	}

	@Override public void onDestroyView() {
		super.onDestroyView();

		// The preference is written in both onDestroyView and onDestroy, so it is saved whichever
		// one runs; writing true twice changes nothing, and any exception, such as an unset
		// checkbox, is dropped.
		try {
			if ((nerver_notify_cb.isChecked()) && (getActivity() != null)) {
				KPAppSetting.getInstance(getActivity()).saveBooleanKey("is_guide_key", true);
			}
		} catch (Exception e) {

		}
	}

	@Override public void onDestroy() {
		super.onDestroy();

		try {
			if ((nerver_notify_cb.isChecked()) && (getActivity() != null)) {
				KPAppSetting.getInstance(getActivity()).saveBooleanKey("is_guide_key", true);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		// Returning false leaves the key event unconsumed, so the dialog's own handling still runs
		// after dismiss.
		return false;
	}
}
