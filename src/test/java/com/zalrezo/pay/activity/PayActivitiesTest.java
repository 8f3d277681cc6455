/*
 * Robolectric tests for the pay activities. They cover screen setup and registration in
 * BaseActivity, the automatic voucher hint in PayCenterActivity, the failure path of
 * LargestVoucherRequest, the result page with its payment tracking and pay callback, and the wheel
 * page with its share reward. Pages are checked through the URL last loaded into the WebView.
 * Dialogs and toasts are checked through Robolectric's latest-dialog and latest-toast shadows.
 */
package com.zalrezo.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.reyun.tracking.sdk.Tracking;
import com.telmerio.downjoysdk.Events;
import com.telmerio.downjoysdk.R;
import com.zalrezo.pay.base.BaseLoadingDialog;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.ActivityRegistry;
import com.zalrezo.pay.manager.SdkManager;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.net.request.LargestVoucherRequest;
import com.zalrezo.pay.privilege.ShareDialog;
import com.zalrezo.server.PlatformServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActivitiesTest {
	@BeforeClass
	public static void server() throws IOException {
		PlatformServer.start(18095);
	}

	/**
	 * Tests change these statics (full screen and landscape, or an empty account), so each test
	 * starts from portrait, windowed, a logged-in phone account and no recorded payment.
	 */
	@Before
	public void reset() {
		PayConstants.FULL_SCREEN = false;
		PayConstants.CURRENT_SCREEN_TYPE = ScreenType.SCREEN_PORT;
		PayConstants.LOGIN_ACCOUNT = "13800138000";
		Tracking.lastPayment = null;
	}

	/**
	 * After a javascript: URL is loaded, this returns that script; the wheel test relies on this
	 * to see the refresh call.
	 */
	private static String lastUrl(View web) {
		return shadowOf((WebView) web).getLastLoadedUrl();
	}

	@Test
	public void baseActivityScreenModeAndRegistry() {
		// Full screen plus landscape must appear, right after creation, as no title bar, the
		// fullscreen window flag and landscape orientation.
		PayConstants.FULL_SCREEN = true;
		PayConstants.CURRENT_SCREEN_TYPE = ScreenType.SCREEN_LAND;
		BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		// The activity finishing on closeAll shows that creating it registered it with
		// ActivityRegistry.
		ActivityRegistry.getInstance().closeAll();
		assertTrue(activity.isFinishing());
	}

	private static PayCenterActivity payCenter(double amount) {
		// The amount is passed as a double extra under kp_pay_amount. The asserts right after
		// setup rely on the voucher lookup having finished within it.
		return Robolectric.buildActivity(PayCenterActivity.class, new Intent().putExtra("kp_pay_amount", amount)).setup().get();
	}

	@Test
	public void payCenterAppliesTheLargestVoucherTheAmountAllows() {
		// At 60 the hint names a 5.0 voucher; at 5 (next test) no voucher applies and the hint
		// stays hidden.
		PayCenterActivity activity = payCenter(60);
		assertEquals(View.VISIBLE, activity.tvAutoVoucher.getVisibility());
		assertEquals("已使用5.0元代金券", activity.tvAutoVoucher.getText().toString());
	}

	@Test
	public void payCenterHidesTheHintWithNoVoucherOrOneAlreadyChosen() {
		assertEquals(View.GONE, payCenter(5).tvAutoVoucher.getVisibility());
		PayCenterActivity activity = payCenter(200);
		// A second AutoVoucherRequest on the same activity at 200 leaves the hint hidden.
		new PayCenterActivity.AutoVoucherRequest(activity, activity, 200).request();
		assertEquals(View.GONE, activity.tvAutoVoucher.getVisibility());
	}

	@Test
	public void voucherRequestFailsWhenTheServerRefuses() {
		// With an empty account the request must call onGetFail only and never the success method.
		PayConstants.LOGIN_ACCOUNT = "";
		final List<String> got = new ArrayList<>();
		new LargestVoucherRequest(RuntimeEnvironment.getApplication(), 60) {
			@Override public void onGetFail() { got.add("fail"); }
			@Override public void onGetLargestSuccess(VouchersResult result) { got.add("success"); }
		}.request();
		assertEquals(Arrays.asList("fail"), got);
	}

	@Test
	public void payResultLoadsThePageAndReportsThePaymentOnClose() {
		Events events = new Events();
		// Events becomes the pay callback so the test sees what the result page reports and when.
		SdkManager.getInstance().setPayCallback(events);
		PayOrder order = new PayOrder();
		order.orderid = "O1";
		order.paytype = "alipay";
		order.amount = 6;
		// Both the kp_pay_oderid extra and the PayOrder under kp_pay_param carry O1. Tracking then
		// records orderid, paytype, CNY and the amount 6 written as 6.0.
		ActivityController<PayResultWebActivity> controller = Robolectric.buildActivity(PayResultWebActivity.class,
				new Intent().putExtra("kp_pay_oderid", "O1").putExtra("kp_pay_param", order)).setup();
		assertEquals("http://127.0.0.1:18095/payresult?SourceIdentity=&LoginType=3&BusOrderID=O1",
				lastUrl(controller.get().findViewById(R.id.kaopu_pay_wb)));
		assertEquals("O1,alipay,CNY,6.0", Tracking.lastPayment);
		// Nothing is reported while the page is open. Destroying it reports payFailed exactly
		// once, so the pay callback fires only on close.
		assertTrue(events.got.isEmpty());
		controller.destroy();
		assertEquals(Arrays.asList("payFailed"), events.got);
	}

	@Test
	public void platformCoinResultWithoutOrderUsesAddress106AndSkipsReYun() {
		// With kp_pay_kpb true and no PayOrder, the page loads kpbresult instead of payresult and
		// records no payment in Tracking.
		PayResultWebActivity activity = Robolectric.buildActivity(PayResultWebActivity.class,
				new Intent().putExtra("kp_pay_oderid", "O2").putExtra("kp_pay_kpb", true)).setup().get();
		assertEquals("http://127.0.0.1:18095/kpbresult?SourceIdentity=&LoginType=3&BusOrderID=O2",
				lastUrl(activity.findViewById(R.id.kaopu_pay_wb)));
		assertNull(Tracking.lastPayment);
	}

	@Test
	public void payResultBridgeShowsRecordsAndGoesBackToTheGame() {
		// A second open activity shows that goToGame finishes more than the result page itself.
		BaseActivity other = Robolectric.setupActivity(BaseActivity.class);
		PayResultWebActivity activity = Robolectric.buildActivity(PayResultWebActivity.class,
				new Intent().putExtra("kp_pay_oderid", "O3")).setup().get();
		// Opens an AlertDialog titled with the recharge-records text.
		activity.showPayRecard();
		assertEquals("充值记录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		activity.goToGame();
		assertTrue(other.isFinishing() && activity.isFinishing());
	}

	private static WheelSurfActivity wheel() {
		// The page title comes from the title extra and the base address from activityurl.
		return Robolectric.buildActivity(WheelSurfActivity.class,
				new Intent().putExtra("title", "幸运转盘").putExtra("activityurl", "http://127.0.0.1:18095/wheel")).setup().get();
	}

	@Test
	public void wheelLoadsThePreparedUrlAndRewardsACompletedShare() {
		WheelSurfActivity activity = wheel();
		View web = activity.findViewById(R.id.kp_wheelsurf_wv);
		assertEquals("幸运转盘", ((TextView) activity.findViewById(R.id.activity_title_tv)).getText().toString());
		// The base URL gains appid (may be empty), an empty imei, the account, a numeric ts and a
		// 32-hex-digit sign, in that order. The regex checks their form, not their values.
		assertTrue(lastUrl(web).matches(
				"http://127\\.0\\.0\\.1:18095/wheel\\?appid=[^&]*&imei=&account=13800138000&ts=\\d+&sign=[0-9a-f]{32}"));
		// A loading dialog shows while the page loads; progress 100 reported through the
		// WebChromeClient must dismiss it.
		ShadowDialog loading = shadowOf(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog() instanceof BaseLoadingDialog);
		shadowOf((WebView) web).getWebChromeClient().onProgressChanged((WebView) web, 100);
		assertTrue(loading.hasBeenDismissed());

		// Confirming the ShareDialog and draining the looper completes the share. The reward toast
		// then appears, and JsCall.RefreshNum is called with 1.0 through a javascript: URL.
		activity.sharekpsdk("http://127.0.0.1:18095/prize.png");
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(share instanceof ShareDialog);
		share.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("分享成功，获得抽奖次数", ShadowToast.getTextOfLatestToast());
		assertEquals("javascript:JsCall.RefreshNum('1.0')", lastUrl(web));
	}

	@Test
	public void wheelFailedRewardNeitherToastsNorRefreshes() throws IOException {
		// With an empty account, the first onComplete reaches the server without a reward, and the
		// second runs with the server stopped. Neither may toast or load anything new into the
		// page.
		PayConstants.LOGIN_ACCOUNT = "";
		WheelSurfActivity activity = wheel();
		String loaded = lastUrl(activity.findViewById(R.id.kp_wheelsurf_wv));
		activity.shareCallback.onComplete();
		PlatformServer.stop();
		try {
			activity.shareCallback.onComplete();
		} finally {
			// Restarted in finally because the server is started only once per class and later
			// tests here need it.
			server();
		}
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(loaded, lastUrl(activity.findViewById(R.id.kp_wheelsurf_wv)));
	}
}
