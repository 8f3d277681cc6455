/*
 * Shows a payment result page in a WebView. onCreate reads an order id, an order and a flag from
 * the Intent, builds a query string from them and the device identity, and appends it to a base
 * address chosen by the flag. It then loads that address into a WebView with JavaScript enabled.
 * Page script calls back through the bridge methods to open a record dialog, close all registered
 * screens, or finish. Each page load shows a progress dialog, and cancelling it stops loading and
 * finishes the screen. A payment listener is registered with false on create and with true on
 * destroy.
 */
package com.zalrezo.pay.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalrezo.pay.api.ApiHelper;
import com.zalrezo.pay.base.RequestParamsBuilder;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.net.request.PaymentResultListener;
import com.zalrezo.pay.manager.ActivityRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PaySetting;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.ReYunUtil;
import com.kaopu.supersdk.utils.ScreenUtils;
import com.kaopu.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * WebView支付结果显示页面(PayResultWebActivity)<br>
 * 
 */

@SuppressLint("JavascriptInterface") 
public class PayResultWebActivity extends BaseActivity
{
	private WebView mWebView;
	/**
	 * Stays null when the Intent has no order extra, and then the report in onCreate is skipped.
	 */
	private PayOrder mOrder;

	private String mPayOrderId;
	private PaySetting mSetting;

	private View contentView;

	private TextView pay_return;

	private AlertDialog progressDialog;
	
	/**
	 * Stays null if building the address throws, in which case the WebView is configured but loads
	 * nothing.
	 */
	private String pay_url = null;
	
	/**
	 * Chooses which stored base address the query string is appended to.
	 */
	private boolean isKPB = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		LogUtil.d("csl", "初始化支付完成webview");
		
		contentView = ReflectResource.getInstance(this).getLayoutView("pay_activity_web_layout");
		setContentView(contentView);

		// Insets the window content by 16 dp on each side, converted to pixels for this display.
		int dp_16 = ScreenUtils.dip2px(this, 16.0F);
		getWindow().getDecorView().setPadding(dp_16, dp_16, dp_16, dp_16);
		
		// Order matters here. initUI must assign mWebView before loadUrl configures it, and
		// initIntentExtras must fill mPayOrderId before loadUrl puts it into the query.
		initUI();
		
		initIntentExtras();
		
		loadUrl();
		
		ApiHelper.INSTANCE.registerPaymentListener(getApplicationContext(), new PaymentResultListener(getApplicationContext(), false));
		if(mOrder != null){
			// The order id and pay type are turned into strings, and the amount is narrowed to
			// float.
			ReYunUtil.setPayment(""+mOrder.getOrderid(), ""+mOrder.getPaytype(), "CNY", (float)mOrder.getAmount());
		}
	}
	
	private void initUI(){
		mWebView = (WebView) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_wb");
		pay_return = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_return");
		pay_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public void initIntentExtras()
	{
		Intent intent = getIntent();
		// Missing extras yield null, null and false respectively.
		mPayOrderId = intent.getStringExtra("kp_pay_oderid");		// 返回订单ID
		mOrder = (PayOrder) intent.getSerializableExtra("kp_pay_param");
		isKPB = intent.getBooleanExtra("kp_pay_kpb", false);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setActiveInterface()
	{
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDomStorageEnabled(true);
		mWebView.requestFocus();
		mWebView.requestFocusFromTouch();
		// Makes every @JavascriptInterface method of this activity callable from page script under
		// this name.
		mWebView.addJavascriptInterface(this, "kaopu");
		
		if (TextUtils.isEmpty(pay_url)) {
			return;
		}
		LogUtil.d("csl_payresult", "开始加载成功页面:" + pay_url);
		mWebView.loadUrl(pay_url);
		
	}

	/**
	 * WebView支付结果页面
	 */
	private void loadUrl()
	{
		try
		{
			// Identity values and order values go to the builder as two separate lists.
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("SourceIdentity", PayConstants.IMEI));

			pairs.add(new BasicNameValuePair("LoginType", "3"));
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("BusOrderID", mPayOrderId));

			initWebView(pairs, paramList);
		}
		catch (Exception e)
		{
		}
	}

	private void initWebView(List<NameValuePair> pairs, List<NameValuePair> paramList)
	{
		
		try {
			RequestParamsBuilder builder = new RequestParamsBuilder(this);
			String param = builder.build(pairs, paramList);
			
			if(isKPB){
				// Both branches differ only in the key passed to loadKey.
				pay_url = NetAddressUriSetting.getInstance(this).loadKey("106") + param;
				LogUtil.d("csl", "网页 ： " + " 106");
			}else{
				pay_url = NetAddressUriSetting.getInstance(this).loadKey("105") + param;
				LogUtil.d("csl", "网页 ： " + " 105");
			}
			
			LogUtil.d("csl", "网页参数拼接 ： " + " " + param);
			LogUtil.d("csl", "网页查询地址 ： " + " " + pay_url);
		} catch (Exception e) {
			
		}
		

		// Runs even when building the address failed, so the client and bridge are always
		// installed.
		setActiveInterface();
	}

	// 显示支付记录
	@JavascriptInterface
	public void showPayRecard()
	{
		// Bridge methods are called on a WebView background thread, so the dialog work is posted
		// to the UI thread.
		runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{

				DialogManager.getInstance().showPayRecardDialog(PayResultWebActivity.this, true);
			}
		});
	}

//	返回游戏
	@JavascriptInterface
	public void returnBussiness()
	{
		finish();
	}
	
//	 显示平台币的充值记录
	@JavascriptInterface
	public void showKpbPayRecard()
	{
		LogUtil.d("csl_payResult", "查看平台币充值记录");
		runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{

				DialogManager.getInstance().showPayRecardDialog(PayResultWebActivity.this, true);
			}
		});
	}
	
//	 前往用户中心
	@JavascriptInterface
	public void goToUserCenter()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Closes the coin pay dialog and every registered activity, then this one.
				// goToGame performs the same steps.
				DialogManager.getInstance().closeKaopuCoinPayDialog();
				ActivityRegistry.getInstance().closeAll();
				finish();
			}
		});
	}
	// 前往游戏
	@JavascriptInterface
	public void goToGame()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				DialogManager.getInstance().closeKaopuCoinPayDialog();
				ActivityRegistry.getInstance().closeAll();
				finish();
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Closes a progress dialog left open by a page load that never finished.
		DialogManager.getInstance().closeProgressDialog();
		
		// Registers a new listener built with true, where onCreate used false.
		ApiHelper.INSTANCE.registerPaymentListener(getApplicationContext(), new PaymentResultListener(getApplicationContext(), true));
		progressDialog = null;
	}

	public class MyWebViewClient extends WebViewClient
	{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Every link followed inside the page loads in this same WebView rather than being
			// handed elsewhere.
			mWebView.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// Opens a dialog on each page start, and onPageFinished closes it.
			progressDialog = DialogManager.getInstance().showProgressDialog("", PayResultWebActivity.this);

			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					mWebView.stopLoading();
					// Detaching the client stops further page callbacks from opening or closing
					// dialogs after the screen starts finishing.
					mWebView.setWebViewClient(null);
					finish();
				}
			});
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			DialogManager.getInstance().closeProgressDialog();
			progressDialog = null;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
		{
			// Reject pages whose certificate cannot be verified
			handler.cancel();
		}
	}

	public class MyWebChromeClient extends WebChromeClient
	{

		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
		}
	}
}
