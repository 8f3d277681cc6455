/*
 * Robolectric tests for the DownJoy channel adapter. Before each test they reset the SDK
 * singleton, and where needed they put a scripted Downjoy in place by reflection. They drive
 * login, pay, exit, role upload and lifecycle forwarding through either the scripted client or the
 * alert dialogs. Each test checks the ordered event names that the shared Events recorder
 * collects.
 */
package com.telmerio.downjoysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.LoginInfo;
import com.downjoy.ResultListener;
import com.kaopu.supersdk.api.KPSuperSDK;
import com.kaopu.supersdk.model.UpLoadData;
import com.kaopu.supersdk.model.params.PayParams;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownJoySDKTest {
	/** Test-only DownJoy: answers login and payment with a set status (2000 is paid) and records what it is given. */
	static class ScriptedDownjoy extends Downjoy {
		/**
		 * Status passed back to every login and payment listener.
		 */
		int status;
		/**
		 * Ordered record of payment texts, role uploads and lifecycle calls, which the tests
		 * compare as a whole.
		 */
		final List<String> calls = new ArrayList<>();

		/**
		 * Logs in as user u1 with token t1, whatever the status is.
		 */
		@Override public void openLoginDialog(Activity a, CallbackListener<LoginInfo> l) { l.callback(status, new LoginInfo("u1", "t1")); }
		@Override public void openPaymentDialog(Activity a, float money, String goodsId, String productName, String body,
				String orderId, String ext, String zoneId, String zoneName, String roleId, String roleName, String cpSign,
				CallbackListener<String> l) {
			// Records body, ext and sign joined by pipes, so the pay test can compare them as one
			// string.
			calls.add(body + "|" + ext + "|" + cpSign);
			l.callback(status, "");
		}
		@Override public void submitGameRoleData(String zoneId, String zoneName, String roleId, String roleName, long cTime,
				long mTime, String level, int type, ResultListener l) {
			calls.add(zoneId + "," + zoneName + "," + roleId + "," + roleName + "," + cTime + "," + mTime + "," + level + "," + type);
		}
		@Override public void onCreate(Activity a) { calls.add("onCreate"); }
		@Override public void onStart(Activity a) { calls.add("onStart"); }
		@Override public void onRestart(Activity a) { calls.add("onRestart"); }
		@Override public void resume(Activity a) { calls.add("resume"); }
		@Override public void pause() { calls.add("pause"); }
		@Override public void onStop(Activity a) { calls.add("onStop"); }
		@Override public void destroy() { calls.add("destroy"); }
		@Override public void onActivityResult(Activity a, int req, int res, Intent d) { calls.add("result " + req + " " + res); }
		@Override public void onNewIntent(Activity a, Intent i) { calls.add("newIntent"); }
		@Override public void onConfigurationChanged(Configuration c) { calls.add("configuration"); }
	}

	private MainActivity activity;
	private DownJoySDKSDK sdk;
	private final Events events = new Events();

	@Before
	public void fresh() throws Exception {
		// Clears the cached singleton so each test gets a new SDK; this must happen before
		// getInstance below.
		Field instance = DownJoySDKSDK.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Static login and channel state would also carry over between tests, so both are reset
		// here.
		DownJoySDKSDK.isLogin = false;
		KPSuperSDK.deepChannel = "";
		activity = Robolectric.setupActivity(MainActivity.class);
		sdk = DownJoySDKSDK.getInstance();
		sdk.setActivityInstance(activity);
	}

	/** Puts a scripted DownJoy in place of the stand-in's; status -1 puts the stand-in's back. */
	private ScriptedDownjoy scripted(int status) throws Exception {
		ScriptedDownjoy downjoy = new ScriptedDownjoy();
		downjoy.status = status;
		Field field = DownJoySDKSDK.class.getDeclaredField("downjoy");
		field.setAccessible(true);
		// A negative status clears the field instead of storing the scripted client; the pay test
		// then uses press to answer the alert dialogs.
		field.set(sdk, status < 0 ? null : downjoy);
		return downjoy;
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs the posted work, so results are recorded before the asserts
		// run.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void appProxyForwardsToTheApplication() {
		DownJoySDKApp app = new DownJoySDKApp();
		app.onProxyAttachBaseContext(RuntimeEnvironment.getApplication());
		app.onProxyCreate();
		app.onProxyConfigurationChanged(new Configuration());
		// The proxy's base context must be exactly the application that was passed in.
		assertSame(RuntimeEnvironment.getApplication(), app.getBaseContext());
		assertEquals("com.telmerio.downjoysdk", app.getPackageName());
	}

	@Test
	public void authThenDownjoyLogoutReachesTheRegisteredCallback() {
		new DownJoySDKLogin().registerLogoutCallBack(events);
		sdk.auth(activity, events);
		DownJoySDKSDK.isLogin = true;
		sdk.getDownJoyInstance(activity).logout(activity);
		// Auth reports success, and the DownJoy logout reaches the callback registered through
		// DownJoySDKLogin as logout false, then clears the login flag.
		assertEquals(Arrays.asList("authSuccess", "logout false"), events.got);
		assertFalse(sdk.isLogin());
	}

	@Test
	public void loginDialogConfirmAndCancel() {
		DownJoySDKLogin login = new DownJoySDKLogin();
		login.Login(activity, events, "");
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(login.isLogin() && login.isLogged(activity));
		// Confirming the login dialog yields a six-digit user id and a non-empty token.
		assertTrue(events.user.getUserid().matches("\\d{6}") && !events.user.getToken().isEmpty());
		login.LoginDefault(activity, events, "");
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(login.isLogin());
		assertEquals(Arrays.asList("loginSuccess", "loginCanceled"), events.got);
	}

	@Test
	public void loginFailure() throws Exception {
		DownJoySDKSDK.isLogin = true;
		// Status 2001 makes the login report failure and resets a login flag that was set
		// beforehand.
		scripted(2001);
		new DownJoySDKLogin().Login(activity, events, "");
		assertEquals(Arrays.asList("loginFailed"), events.got);
		assertFalse(DownJoySDKSDK.isLogin);
	}

	@Test
	public void payBuildsBodyExtAndSignAndMapsEachStatus() throws Exception {
		KPSuperSDK.kpAppId = "77";
		ScriptedDownjoy downjoy = scripted(2000);
		sdk.login(activity, events);
		PayParams params = new PayParams();
		params.amount = 6;
		// Amount 6 times proportion 10 gives the body 60元宝.
		params.proportion = 10;
		params.currencyname = "元宝";
		params.orderid = "O1";
		params.rolename = "hero";
		sdk.pay(activity, params, events);
		String ext = "{\"appid\":\"77\",\"channelkey\":\"dangle\",\"orderid\":\"O1\",\"rolename\":\"hero\",\"productname\":\"元宝\"}";
		// Expected sign: the MD5 of the order id, the ext JSON, the amount with two decimals, 1,
		// the scripted user id u1 and the key, joined by pipes and written as 32 hex digits.
		byte[] md5 = MessageDigest.getInstance("MD5").digest(("O1|" + ext + "|6.00|1|u1|sample-payment-key").getBytes());
		assertEquals("60元宝|" + ext + "|" + String.format("%032x", new BigInteger(1, md5)), downjoy.calls.get(0));

		// The scripted 2000 payment gave paySuccess; after this, the dialog's positive button
		// gives payFailed and its negative button gives payCancel.
		scripted(-1);
		sdk.pay(activity, params, events);
		press(AlertDialog.BUTTON_POSITIVE);
		sdk.pay(activity, params, events);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("loginSuccess", "paySuccess", "payFailed", "payCancel"), events.got);
	}

	@Test
	public void payUnderOneCentShowsToast() {
		PayParams params = new PayParams();
		params.amount = 0.001;
		sdk.pay(activity, params, events);
		// 0.001 is below one cent, so pay shows this toast.
		assertEquals("您支付的金额小于0.01元，请重新输入充值金额", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitConfirmAndLogoutAccount() {
		DownJoySDKOther other = new DownJoySDKOther();
		other.exitGame(activity, events);
		press(AlertDialog.BUTTON_POSITIVE);
		DownJoySDKSDK.isLogin = true;
		new DownJoySDKLogin().logoutAccount();
		assertFalse(sdk.isLogin());
		// Confirming exit records exitSuccess first, and logoutAccount clears a login flag that
		// was set.
		assertEquals("exitSuccess", events.got.get(0));
	}

	@Test
	public void idsAndAddictionInfo() {
		DownJoySDKOther other = new DownJoySDKOther();
		// With an empty deep channel, the game id is 2002 and the user id is null before login;
		// channel kaopu makes both the game id and the session id empty.
		assertEquals("2002", other.getGameId());
		assertEquals(null, other.getUserId());
		KPSuperSDK.deepChannel = "kaopu";
		assertEquals("", other.getGameId());
		assertEquals("", other.getSessionId());
		other.getAddictionInfo(activity, events);
		// Addiction info is reported as -1.
		assertEquals(Arrays.asList("addict -1"), events.got);
	}

	@Test
	public void lifecycleIsForwardedToDownjoy() throws Exception {
		ScriptedDownjoy downjoy = scripted(0);
		DownJoySDKOther other = new DownJoySDKOther();
		other.onCreate(activity);
		other.onStart(activity);
		other.onRestart(activity);
		other.onResume(activity);
		other.onPause(activity);
		other.onStop(activity);
		other.onActivityResult(1, 2, null);
		other.onNewIntent(new Intent());
		other.onConfigurationChanged(new Configuration());
		other.onDestroy(activity);
		// Each lifecycle call reaches the DownJoy method of the same or a shorter name, in call
		// order, with destroy last.
		assertEquals(Arrays.asList("onCreate", "onStart", "onRestart", "resume", "pause", "onStop", "result 1 2",
				"newIntent", "configuration", "destroy"), downjoy.calls);
		// onKeyDown does not consume the key.
		assertFalse(other.onKeyDown(4, null));
	}

	@Test
	public void roleUploadFillsDefaultsConvertsTimesAndMapsType() throws Exception {
		ScriptedDownjoy downjoy = scripted(0);
		UpLoadData data = new UpLoadData();
		data.roleId = "r9";
		data.serverID = "s1";
		data.roleCTime = "2020-01-02 03:04:05";
		data.roleLevelMTime = "1600000000123";
		sdk.setUserGameRole(activity, data, 1);
		long cTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2020-01-02 03:04:05").getTime() / 1000;
		// Fills zone name, role name and level with the defaults shown and turns server id s1 into
		// zone 1. It converts the creation time to epoch seconds and the millisecond string to
		// seconds by dropping the last three digits, and role type 1 becomes 2.
		assertEquals("1,安卓一区,r9,孙~钱," + cTime + ",1600000000,5,2", downjoy.calls.get(0));
		sdk.setUserGameRole(activity, data, 2);
		sdk.setUserGameRole(activity, data, 6);
		// Type 2 maps to 3, and type 6 maps to 1.
		assertTrue(downjoy.calls.get(1).endsWith(",3") && downjoy.calls.get(2).endsWith(",1"));
		data.roleCTime = "2020-01-02";
		data.roleLevelMTime = "2020/01/02 03:04";
		sdk.setUserGameRole(activity, data, 1);
		String[] times = downjoy.calls.get(3).split(",");
		long now = System.currentTimeMillis() / 1000;
		// Times in any other format fall back to the current time in seconds, within five seconds.
		assertTrue(now - Long.parseLong(times[4]) < 5 && now - Long.parseLong(times[5]) < 5);
	}

	@Test
	public void mainActivityButtonsOpenTheirDialogs() {
		activity.findViewById(R.id.auth).performClick();
		// Auth opens no alert dialog.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		activity.findViewById(R.id.login).performClick();
		assertEquals("登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		activity.findViewById(R.id.pay).performClick();
		// The title of the pay button's dialog shows the amount 12.25.
		assertEquals("支付 12.25 元", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
