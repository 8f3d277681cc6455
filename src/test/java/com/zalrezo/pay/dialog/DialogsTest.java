/*
 * Robolectric tests for two dialog fragments. PermissionGuideDialog sends the user to overlay or
 * app settings and can remember not to show again. The phone code login dialog, opened through
 * DialogManager, is tested for server login, reuse of the saved code, input checks and switches to
 * other dialogs. Each test gets a fresh plain Activity whose FragmentManager hosts the dialogs,
 * with the account cleared and Events set as the login callback. The helpers run pending
 * transactions and drain the main looper after each show or click, so dismissals and posted
 * callbacks happen before an assert reads fragments or toasts.
 */
package com.zalrezo.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telmerio.downjoysdk.Events;
import com.telmerio.downjoysdk.R;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.SdkManager;
import com.zalrezo.server.PlatformServer;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	/**
	 * Tag DialogManager uses when adding the login dialog; loginDialog and gone look it up by
	 * this.
	 */
	private static final String LOGIN_TAG = "PhoneCodeLoginDialog";
	private Activity activity;
	private FragmentManager fragments;
	/**
	 * JUnit creates a new instance per test, so got starts empty in each test.
	 */
	private final Events events = new Events();

	@BeforeClass
	public static void server() throws IOException {
		PlatformServer.start(18095);
	}

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
		fragments = activity.getFragmentManager();
		PayConstants.LOGIN_ACCOUNT = "";
		SdkManager.getInstance().setLoginCallback(events);
	}

	private View show(DialogFragment dialog) {
		// Every dialog shown by this helper uses the tag guide, which gone("guide") checks.
		dialog.show(fragments, "guide");
		fragments.executePendingTransactions();
		ShadowLooper.idleMainLooper();
		return dialog.getView();
	}

	/**
	 * Runs pending transactions first so a dismiss just committed is visible; returns true when no
	 * fragment holds the tag.
	 */
	private boolean gone(String tag) {
		fragments.executePendingTransactions();
		return fragments.findFragmentByTag(tag) == null;
	}

	private static void click(View root, int id) {
		root.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	private static String latestTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void permissionGuideOpensOverlaySettingsAndRemembersNeverNotify() {
		// The dialog chooses its settings screen from http.agent. Without MIUI it opens overlay
		// permission settings for this package.
		System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
		View view = show(new PermissionGuideDialog(activity));
		((CheckBox) view.findViewById(R.id.kaopu_pay_nervernotify_cb)).setChecked(true);
		click(view, R.id.kaopu_pay_gosetting_bt);
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
		assertEquals("package:com.telmerio.downjoysdk", intent.getDataString());
		assertTrue(gone("guide"));
		assertTrue(activity.getSharedPreferences("kaopu_app_setting", 0).getBoolean("is_guide_key", false));
	}

	@Test
	public void permissionGuideOnMiuiOpensAppDetailsAndClosesByButtonOrBack() {
		// With MIUI in the agent, the same button opens the app details screen instead.
		System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15; MIUI)");
		click(show(new PermissionGuideDialog(activity)), R.id.kaopu_pay_gosetting_bt);
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
		click(show(new PermissionGuideDialog(activity)), R.id.kp_close_bt);
		assertTrue(gone("guide"));
		PermissionGuideDialog back = new PermissionGuideDialog(activity);
		show(back);
		// Back arrives as an ACTION_UP key event through onKey and closes the dialog like the
		// close button. Neither path writes is_guide_key.
		back.onKey(back.getDialog(), KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(gone("guide"));
		assertFalse(activity.getSharedPreferences("kaopu_app_setting", 0).contains("is_guide_key"));
	}

	private View loginDialog() {
		// DialogManager adds the fragment itself, so it is fetched back by LOGIN_TAG once the
		// transaction has run.
		DialogManager.getInstance().showRegisterAndLoginDialog(activity);
		fragments.executePendingTransactions();
		ShadowLooper.idleMainLooper();
		return fragments.findFragmentByTag(LOGIN_TAG).getView();
	}

	@Test
	public void codeLoginThroughTheServerThenWithTheSavedCode() {
		View view = loginDialog();
		type(view, R.id.kaopu_pay_reg_accout_ed, "13800138000");
		// Requesting a code disables the button and toasts the number. The button is enabled
		// again, with its default text, only after 60 seconds of looper time.
		click(view, R.id.kaopu_pay_reg_get_checkcode);
		TextView getCode = view.findViewById(R.id.kaopu_pay_reg_get_checkcode);
		assertFalse(getCode.isEnabled());
		assertEquals("验证码已发送至13800138000", ShadowToast.getTextOfLatestToast());
		type(view, R.id.kaopu_pay_reg_checkcode_ed, "123456");
		((CheckBox) view.findViewById(R.id.allow_checkBox)).setChecked(true);
		// With agreement checked, login through the server gives user id kp plus the number,
		// stores the account in LOGIN_ACCOUNT and closes the dialog.
		click(view, R.id.kaopu_pay_reg_bt);
		assertEquals("kp13800138000", events.user.getUserid());
		assertEquals("13800138000", PayConstants.LOGIN_ACCOUNT);
		assertTrue(gone(LOGIN_TAG));
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertTrue(getCode.isEnabled() && getCode.getText().toString().equals("获取验证码"));

		// The reopened dialog fills in the saved account and masks the saved code as ****. With a
		// different number the masked code fails the format check; with the saved number it logs
		// in again without a new code.
		view = loginDialog();
		assertEquals("13800138000", ((TextView) view.findViewById(R.id.kaopu_pay_reg_accout_ed)).getText().toString());
		assertEquals("****", ((TextView) view.findViewById(R.id.kaopu_pay_reg_checkcode_ed)).getText().toString());
		((CheckBox) view.findViewById(R.id.allow_checkBox)).setChecked(true);
		type(view, R.id.kaopu_pay_reg_accout_ed, "13900139000");
		click(view, R.id.kaopu_pay_reg_bt);
		assertEquals("验证码格式错误", ShadowToast.getTextOfLatestToast());
		type(view, R.id.kaopu_pay_reg_accout_ed, "13800138000");
		click(view, R.id.kaopu_pay_reg_bt);
		assertEquals(Arrays.asList("loginSuccess", "loginSuccess"), events.got);
	}

	@Test
	public void codeLoginValidationToasts() {
		View view = loginDialog();
		// Each row gives account, code, agreement checkbox and expected toast. Row one, with an
		// empty account, still gets the agreement toast, so agreement is checked first. Then come
		// empty account, phone format (12345), empty code and code format (123).
		String[][] cases = { { "", "", "false", "请先同意,示例平台使用许可及用户协议" }, { "", "", "true", "账号不能为空" },
				{ "12345", "123456", "true", "您的手机号输入格式有误，请重新输入" }, { "13800138000", "", "true", "验证码不能为空" },
				{ "13800138000", "123", "true", "验证码格式错误" } };
		for (String[] c : cases) {
			type(view, R.id.kaopu_pay_reg_accout_ed, c[0]);
			type(view, R.id.kaopu_pay_reg_checkcode_ed, c[1]);
			((CheckBox) view.findViewById(R.id.allow_checkBox)).setChecked(Boolean.parseBoolean(c[2]));
			click(view, R.id.kaopu_pay_reg_bt);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// An invalid number must not start the countdown, so the button stays enabled, and no case
		// may reach the login callback.
		type(view, R.id.kaopu_pay_reg_accout_ed, "12345");
		click(view, R.id.kaopu_pay_reg_get_checkcode);
		assertTrue(view.findViewById(R.id.kaopu_pay_reg_get_checkcode).isEnabled());
		assertTrue(events.got.isEmpty());
	}

	@Test
	public void codeLoginProtocolSwitchRegisterAndClose() {
		View view = loginDialog();
		// The protocol link opens the agreement dialog over the login dialog. The login and
		// register links replace the login dialog with the chooser dialogs. Close removes it and
		// reports loginCanceled exactly once.
		click(view, R.id.btn_port_tv);
		assertEquals("示例平台使用许可及用户协议", latestTitle());
		click(view, R.id.kaopu_pay_reg_textview_login);
		assertEquals("选择登录方式", latestTitle());
		assertTrue(gone(LOGIN_TAG));
		click(loginDialog(), R.id.kaopu_pay_login_btn_regist);
		assertEquals("选择注册方式", latestTitle());
		assertTrue(gone(LOGIN_TAG));
		click(loginDialog(), R.id.kaopu_btn_close);
		assertTrue(gone(LOGIN_TAG));
		assertEquals(Arrays.asList("loginCanceled"), events.got);
	}
}
