/*
 * Shows a portrait page in a WebView under a title bar whose back button finishes the activity.
 * The title and raw page address come from the launching intent. The address goes through
 * ApiHelper's request preparation, and setActiveInterface loads the resulting URL behind a loading
 * dialog. Page script calls sharekpsdk to open a share dialog; a completed share claims a reward
 * through ApiHelper, and the returned count is pushed back into the page as a script URL.
 */
package com.zalrezo.pay.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalrezo.pay.api.ApiHelper;
import com.zalrezo.pay.base.BaseLoadingDialog;
import com.zalrezo.pay.callback.IShareCallback;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.privilege.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.kaopu.log.LogUtil;
import com.kaopu.supersdk.utils.ToastUtil;
import com.kaopu.supersdk.utils.net.NetUtil;
import com.kaopu.supersdk.utils.net.model.HttpRequestModel;
import com.kaopu.supersdk.utils.resloader.ReflectResource;

public class WheelSurfActivity extends BaseActivity {
	private static final String TAG = "WheelSurfActivity";
	private View contentView;
	private WebView mWebView;
	private BaseLoadingDialog loadingDialog = null;
	private View btnBack;
	private TextView titleTv;
	private String title;
	/**
	 * Must be set before setActiveInterface runs, since that method loads it.
	 */
	private String activityUrl;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception e) {

		}
		contentView = ReflectResource.getInstance(this).getLayoutView("wheel_surf_activity_layout");
		setContentView(contentView);
		mWebView = (WebView) ReflectResource.getInstance(this).getWidgetView(contentView, "kp_wheelsurf_wv");
		btnBack = ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_btn_back");
		titleTv = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "activity_title_tv");
		title = getIntent().getStringExtra("title");
		String originUrl = getIntent().getStringExtra("activityurl");
		String[] keys = new String[]{};
		// The model is used to build the URL: the raw address is set, ApiHelper prepares it with
		// this activity and an empty key list, and doGetUrl then yields the string to load.
		HttpRequestModel httpRequestModel = new HttpRequestModel();
		httpRequestModel.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
		httpRequestModel.setUrl(originUrl);
		ApiHelper.INSTANCE.prepareHttp(this,httpRequestModel);
		ApiHelper.INSTANCE.prepareHttpParams(httpRequestModel,keys);
		activityUrl = httpRequestModel.doGetUrl();
		titleTv.setText(title);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		setActiveInterface();
	}


	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	private void setActiveInterface() {
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		mWebView.requestFocus();
		mWebView.requestFocusFromTouch();
		// Exposes this activity to page script under the given bridge name; sharekpsdk is the only
		// method marked callable from the page.
		mWebView.addJavascriptInterface(this, "kaopu");
		// Shown before loading starts; MyWebChromeClient closes it at progress 100.
		showLoadingDialog();
		mWebView.loadUrl(activityUrl);
	}

	public class MyWebViewClient extends WebViewClient {

		@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 拒绝无效证书
			handler.cancel();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}
	}

	/**
	 * 加载webview进度
	 */
	public class MyWebChromeClient extends WebChromeClient {
		public MyWebChromeClient() {
			super();
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Only a value of exactly 100 closes the dialog, so a page that never reaches it
			// leaves the dialog up until the user cancels it.
			if (newProgress == 100 && loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	}

	private void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new BaseLoadingDialog(this);
		}
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			java.lang.reflect.Method m = Class.forName("com.kaopu.shareplugin.KaopuShareSDK").getMethod("onActivityResult", int.class, int.class, Intent.class);
			// A null target works because the looked-up method is static; the three result values
			// pass through unchanged, and a missing plugin is only logged.
			m.invoke(null, requestCode, resultCode, data);
		} catch (ClassNotFoundException e) {
			LogUtil.e("WheelSurfActivity", "未找到KaopuShareSDK相关模块,如果不需要分享功能可以忽略");
		} catch (NoSuchMethodException e) {
			LogUtil.e("WheelSurfActivity", "未找到KaopuShareSDK相关方法");
		} catch (Exception e) {
			LogUtil.e("WheelSurfActivity", "调用KaopuShareSDK相关模块出错");
		}
	}

	@JavascriptInterface
	public void sharekpsdk(final String imgUrl) {
		// Bridge calls arrive off the UI thread, so the dialog is built inside runOnUiThread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new ShareDialog(WheelSurfActivity.this, imgUrl, shareCallback).customShow();
			}
		});
	}

	IShareCallback shareCallback = new IShareCallback() {
		@Override
		public void onComplete() {
			ApiHelper.INSTANCE.shareReward(WheelSurfActivity.this, new NetUtil.HttpCallback() {
				@Override
				public void onHttpResult(int result, String s) {
					LogUtil.d(TAG, s);
					ResultWrapper wrapper;
					try {
						// A malformed response becomes null and fails the check below, so nothing
						// is shown.
						wrapper = new Gson().fromJson(s, ResultWrapper.class);
					} catch (JsonParseException e) {
						wrapper = null;
					}
					// Anything other than code 1 with a Double payload skips both the toast and
					// the page update.
					if (wrapper != null && wrapper.getCode() == 1 && wrapper.getData() instanceof Double) {
						// A payload of 0.0 shows the plain success toast; 2.0 shows the toast
						// announcing extra draws.
						if (((Double) wrapper.getData()).doubleValue() == 0d) {
							ToastUtil.showToast("分享成功", WheelSurfActivity.this);
						} else {
							ToastUtil.showToast("分享成功，获得抽奖次数", WheelSurfActivity.this);
						}
						// %s prints the Double with its decimal part, so a payload of 2.0 yields
						// javascript:JsCall.RefreshNum('2.0').
						final String opStr = String.format("javascript:JsCall.RefreshNum('%s')", wrapper.getData());
						// WebView calls are posted to the UI thread because the HTTP callback may
						// run on another thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mWebView != null && !TextUtils.isEmpty(opStr)) {
									Log.i(TAG, opStr);
									mWebView.loadUrl(opStr);
								}
							}
						});
					}
				}
			});
		}

		@Override
		public void onError() {

		}

		@Override
		public void onCancel() {

		}
	};

}
