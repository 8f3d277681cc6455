/*
 * Bridges the game-facing callback interfaces (auth, login, pay, exit, logout and role upload)
 * onto a Downjoy client. Downjoy settings and the payment key come from an asset JSON config
 * through AssetsReader. Shared state flows between calls: auth, login and pay store the context
 * and a cached Downjoy client, login stores the user's umid, and setUserGameRole stores the server
 * and role fields. Pay later reads the umid and those role fields to build its arguments and
 * signature. Callers must therefore provide a context before exitGame, logoutAccount, getGameId or
 * setUserGameRole run.
 */
package com.telmerio.downjoysdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.InitListener;
import com.downjoy.LoginInfo;
import com.downjoy.LogoutListener;
import com.downjoy.ResultListener;
import com.kaopu.supersdk.api.KPSuperSDK;
import com.kaopu.supersdk.callback.KPAuthCallBack;
import com.kaopu.supersdk.callback.KPExitCallBack;
import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPLogoutCallBack;
import com.kaopu.supersdk.callback.KPPayCallBack;
import com.kaopu.supersdk.model.UpLoadData;
import com.kaopu.supersdk.model.UserInfo;
import com.kaopu.supersdk.model.params.PayParams;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class DownJoySDKSDK {
	/**
	 * Lazily created shared instance; onClick in MainActivity builds its own instances instead,
	 * each with its own downjoy, umid and role fields.
	 */
	private static DownJoySDKSDK instance;
	private static KPLoginCallBack kploginCallBack;

	public Activity getActivityInstance() {
		return (Activity) mContext;
	}

	public void setActivityInstance(Activity activityInstance) {
		this.mContext = activityInstance;
	}

	/**
	 * Last context passed to auth, login, pay or setActivityInstance; exitGame, logoutAccount,
	 * getGameId and getCpSign read it and cast it to Activity where needed.
	 */
	private Context mContext;

	public static DownJoySDKSDK getInstance() {
		if (null == instance) {
			instance = new DownJoySDKSDK();
		}
		return instance;
	}

	/**
	 * Static, so every instance sees the same flag: login sets it from the dialog result, and
	 * logoutAccount or the global logout listener clear it.
	 */
	public static boolean isLogin = false;


	private static String MERCHANT_ID = "";
	private static String APP_ID = "";
	private static String APP_KEY = "";
	private static String SERVER_SEQ_NUM = "1";


	// 授权
	public void auth(Context context, KPAuthCallBack authCallBack) {
		mContext = context;
		CLog.d("auth", "开始授权.....");
		// Reuses the cached client or builds it from the config; the calls below run on whatever
		// this returns.
		downjoy = getDownJoyInstance((Activity) context);
		CLog.d("auth", "downjoy" + downjoy);
		downjoy.showDownjoyIconAfterLogined(true);
		downjoy.setInitLocation(4);
		// Registers the global logout listener, which clears isLogin and forwards to the logout
		// callback only when one was registered through registerLogoutCallBack.
		downjoy.setLogoutListener(new LogoutListener() {

			@Override
			public void onLogoutSuccess() {
				CLog.d("logout", "全局注销成功 1");
				if (KPSuperCallBackManager.getIncetance().getKPLogoutCallBack() != null) {
					isLogin = false;
					CLog.d("logout", "全局注销成功 2");
					KPSuperCallBackManager.getIncetance().getKPLogoutCallBack().onLogout(false);
				}
			}

			@Override
			public void onLogoutError(String desc) {
				CLog.d("logout", "注销失败回调->" + desc);
			}
		});
		// Success is reported as soon as the listener is set; no path in this method reports
		// failure.
		authCallBack.onAuthSuccess();
		CLog.d("auth", "授权成功.....");

	}


	private Downjoy downjoy;
	private String umid;

	// 登录
	public void login(Activity context, KPLoginCallBack loginCallBack) {
		CLog.d("login", "开始准备登陆");
		mContext = context;
		kploginCallBack = loginCallBack;
		downjoy = getDownJoyInstance(context);
		downjoy.openLoginDialog(context, new CallbackListener<LoginInfo>() {
			@Override
			public void callback(int status, LoginInfo data) {
				if (loginCallBack != null) {
					// Status 2000 means success, 2001 failure and 2002 cancel; any other status,
					// or null data, reports nothing to the caller.
					if (status == 2000 && data != null) {
						isLogin = true;
						UserInfo userInfo = new UserInfo();
						userInfo.setToken(data.getToken());
						// Kept on the instance because pay includes it in the signature.
						umid = data.getUmid();
						userInfo.setUserid(umid);
						CLog.d("login", "Token:" + userInfo.getToken());
						loginCallBack.onLoginSuccess(userInfo);
						CLog.d("login", "登录成功");
					} else if (status == 2001 && data != null) {
						isLogin = false;
						loginCallBack.onLoginFailed();
						CLog.d("login", "登录失败");
					} else if (status == 2002 && data != null) {
						isLogin = false;
						loginCallBack.onLoginCanceled();
						CLog.d("login", "用户登录取消");
					}
				}
			}
		});
	}

	/**
	 * 支付相关
	 */
	public void pay(Activity context, PayParams kpPayParams, KPPayCallBack kpPayCallBack) {
		CLog.d("pay", "开始准备支付");
		mContext = context;
		if (downjoy == null) {
			downjoy = getDownJoyInstance(context);
		}
		String productName = kpPayParams.getCurrencyname();
		if (TextUtils.isEmpty(productName)) {
			productName = "钻石";
		}
		String body = "";
		// For standard prices the body is proportion × amount plus the currency name; BigDecimal
		// over the string forms avoids binary noise, so proportion 10 and amount 12.25 give
		// "122.5", while amount 12 gives "120".
		if (kpPayParams.isCustomPrice()) {
			body = kpPayParams.getCustomText();
		} else {
			BigDecimal b1 = new BigDecimal(String.valueOf(kpPayParams.getProportion()));
			BigDecimal b2 = new BigDecimal(String.valueOf(kpPayParams.getAmount()));
			body = double2int(b1.multiply(b2).doubleValue()) + kpPayParams.getCurrencyname();
		}
		String rolename = kpPayParams.getRolename();
		if (TextUtils.isEmpty(rolename)) {
			rolename = "001";
		}
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("appid", KPSuperSDK.getKPAppId());
		map.put("channelkey", "dangle");
		map.put("orderid", kpPayParams.getOrderid());
		map.put("rolename", rolename);
		map.put("productname", productName);
		// The same ext text is both signed and passed to the payment dialog, so the two must stay
		// identical.
		JSONObject json = new JSONObject(map);
		String ext = json.toString();
		float money = (float) kpPayParams.getAmount();
		if (money < 0.01f) {
			CLog.d("pay", "支付小于0.01元");
			Toast.makeText(context, "您支付的金额小于0.01元，请重新输入充值金额", Toast.LENGTH_SHORT).show();
		}

		String deepattach = kpPayParams.getDeepattach();

		CLog.d("pay", "商品名称productName:" + productName);
		CLog.d("pay", "商品描述body:" + body);
		CLog.d("pay", "ext:" + ext + " length:" + ext.length());
		CLog.d("pay", "支付金额:" + money + "元");
		CLog.d("pay", "deepattach:" + deepattach);

		// Zone and role values come from the last setUserGameRole call on this instance and fall
		// back to fixed defaults when empty.
		String zoneId = mServerID;
		if (TextUtils.isEmpty(zoneId)) zoneId = "2";
		String zoneName = mServerName;
		if (TextUtils.isEmpty(zoneName)) zoneName = "001";
		String roleId = mRoleId;
		if (TextUtils.isEmpty(kpPayParams.getRoleId())) roleId = "1";
		CLog.d("pay", "zoneId:" + zoneId);
		CLog.d("pay", "zoneName:" + zoneName);
		CLog.d("pay", "roleId:" + roleId);
		CLog.d("pay", "umid:" + umid);

		// Two fixed decimals for signing: 12.25 becomes "12.25" and 10 becomes "10.00".
		DecimalFormat df = new DecimalFormat("0.00");
		String moneyStr = df.format(money);

		CLog.d("pay", "moneyStr:" + moneyStr);
		// Signature inputs are order id, ext, the formatted amount, role id and the umid saved by
		// login.
		String cpSign = getCpSign(kpPayParams.getOrderid(), ext, moneyStr, roleId, umid);
		downjoy.openPaymentDialog(context, money, kpPayParams.getGameGoodsId(), productName, body, kpPayParams.getOrderid(), ext,
				zoneId, zoneName, roleId, rolename, cpSign, new CallbackListener<String>() {
					@Override
					public void callback(int status, String data) {
						CLog.d("pay", "status:" + status + " data:" + data);
						// Uses the same 2000/2001/2002 status mapping as login; other statuses
						// report nothing.
						if (status == 2000) {
							CLog.d("pay", "支付成功");
							kpPayCallBack.onPaySuccess();
						} else if (status == 2001) {
							CLog.d("pay", "支付失败");
							kpPayCallBack.onPayFailed();
						} else if (status == 2002) {
							CLog.d("pay", "支付取消");
							kpPayCallBack.onPayCancel();
						}
					}
				});
	}

	// 退出游戏
	public void exitGame(final KPExitCallBack exitCallBack) {
		// Needs mContext to be an Activity. Only status 2000 reaches exitSuccess, so any other
		// status leaves the caller without a callback.
		getDownJoyInstance((Activity) mContext).openExitDialog((Activity) mContext, new CallbackListener<String>() {

			@Override
			public void callback(int status, String data) {
				if (2000 == status) {
					CLog.dd("exitGame", "退出游戏成功");
					exitCallBack.exitSuccess();
				}
			}
		});
	}

	private static boolean hasUpdateRoleInfo = false;

	// 注销
	public void logoutAccount() {
		// Builds the client if this instance has none, then clears the saved umid and the shared
		// login flag.
		if (downjoy == null) {
			downjoy = getDownJoyInstance((Activity) mContext);
		}
		downjoy.logout(mContext);
		umid = null;
		isLogin = false;
		CLog.d("loginout", "注销成功");
	}

	/**
	 * 浮标相关
	 */
	// 显示浮标
	public void showFloatView(Context context) {

	}

	// 关闭浮标
	public void closeFloatView(Context context) {
	}

	// 释放
	public void release() {

	}

	// 是否登录
	public boolean isLogin() {
		CLog.d("islogin", "调用的islogin为" + isLogin);
		return isLogin;
	}

	// 获取APP_ID
	public String getGameId() {
		// Reads APP_ID straight from the config on each call; if the key is missing, the exception
		// is logged and null is returned.
		JSONObject json = AssetsReader.readJson(mContext, "kaopu_DeepChannel_config.json");
		String appID = null;
		try {
			appID = json.getString("APP_ID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CLog.d("getGameId", "appID:" + appID);
		return appID;
	}

	// 获取UID
	public String getUserId() {
		return null;
	}

	// 获取SID
	public String getSessionId() {
		return null;
	}

	// 注册用户中心的退出登录账号的回调
	public void registerLogoutCallBack(KPLogoutCallBack kpLogoutCallBack) {
		KPSuperCallBackManager.getIncetance().setKPLogoutCallBack(kpLogoutCallBack);
	}

	/**
	 * Builds the client at most once per instance and caches it in downjoy. Later calls return the
	 * cached client regardless of the context passed in.
	 */
	public Downjoy getDownJoyInstance(Activity context) {
		if (downjoy == null) {
			JSONObject json = AssetsReader.readJson(context, "kaopu_DeepChannel_config.json");
			String merId = "";
			String appId = "";
			String serverNum = "";
			String downjoyKey = "";
			try {
				// getString throws when a key is absent, which leaves the remaining values empty
				// so the check below returns null.
				merId = json.getString("MERCHANT_ID");
				appId = json.getString("APP_ID");
				downjoyKey = json.getString("APP_KEY");
				serverNum = json.getString("SERVER_SEQ_NUM");
			} catch (JSONException e) {
				e.printStackTrace();
				CLog.d("downjoy", "解析json数据异常");
			}
			CLog.d("downjoy", "MERCHANT_ID:" + merId);
			CLog.d("downjoy", "APP_ID:" + appId);
			CLog.d("downjoy", "SERVER_SEQ_NUM:" + serverNum);
			// All four settings are required; with any one empty, null is returned and nothing is
			// cached, so the next call tries again.
			if (TextUtils.isEmpty(merId) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(downjoyKey) || TextUtils.isEmpty(serverNum)) {
				CLog.d("downjoy", "json参数异常");
				return null;
			}
			downjoy = Downjoy.getInstance(context, merId, appId, serverNum, downjoyKey, new InitListener() {
				@Override
				public void onInitComplete() {
					CLog.d("downjoy", "初始化完成");
				}
			});
			return downjoy;
		} else {
			return downjoy;
		}
	}

	// 获取签名
	private String getCpSign(String orderid, String ext, String moneyStr, String roleId, String umid) {
		// The payment key is read from the config on every signing; fields are joined with "|" and
		// the key is appended last.
		JSONObject json = AssetsReader.readJson(mContext, "kaopu_DeepChannel_config.json");
		String paymentKey = null;
		try {
			paymentKey = json.getString("paymentKey");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return md5(orderid + "|" + ext + "|" + moneyStr + "|" + roleId + "|" + umid + "|" + paymentKey, true);
	}

	/**
	 * Empty input yields an empty string. Otherwise the 16-byte digest becomes 32 lowercase hex
	 * characters, or the middle 16 characters (indices 8 to 23) when is32bit is false.
	 */
	private String md5(String value, boolean is32bit) {
		String s = "";
		if (TextUtils.isEmpty(value)) {
			return s;
		}
		MessageDigest ms;
		try {
			ms = MessageDigest.getInstance("MD5");
			ms.update(value.getBytes());
			byte[] bs = ms.digest();
			s = bytesToHex(bs);
			if (!is32bit) {
				s = s.substring(8, 24);
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return s;
	}

	final private static char[] hexArray = "0123456789abcdef".toCharArray();

	/**
	 * Each byte becomes two characters, high nibble first: byte 0xAB gives v = 171, so the output
	 * is 'a' then 'b'.
	 */
	private String bytesToHex(byte[] bytes) {
		char[] hexChars = new char[bytes.length * 2];
		int v;
		for (int j = 0; j < bytes.length; j++) {
			v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

	/**
	 * 数据上传
	 */
	private String mServerID;
	private String mRoleName;
	private int mRoleLevel;
	private String mServerName;
	private String mRoleCTime;
	private String mRoleId;
	private String mVipLevel;
	private String mRoleLevelMTime;

	// 上传数据
	public void setUserGameRole(Context context, UpLoadData gameRoleInfo, int submitType) {
		// Values are copied first and normalised below, so the fields keep the corrected forms
		// that pay later reads.
		mServerID = gameRoleInfo.getServerID(); // 服务器id，纯数字
		mRoleName = gameRoleInfo.getRoleName(); // 角色名称
		mRoleLevel = gameRoleInfo.getRoleLevel(); // 角色等级
		mServerName = gameRoleInfo.getServerName(); // 服务器名称
		mRoleCTime = gameRoleInfo.getRoleCTime(); // 创角时间
		mRoleId = gameRoleInfo.getRoleId(); // 角色id
		mVipLevel = gameRoleInfo.getVipLevel(); // vip等级
		mRoleLevelMTime = gameRoleInfo.getRoleLevelMTime(); // 角色等级变化时间

		CLog.d("setUserGameRole", "1 mRoleId:" + mRoleId);
		CLog.d("setUserGameRole", "1 mRoleName:" + mRoleName);
		CLog.d("setUserGameRole", "1 mServerID:" + mServerID);
		CLog.d("setUserGameRole", "1 mRoleLevel:" + mRoleLevel);
		CLog.d("setUserGameRole", "1 mRoleCTime:" + mRoleCTime);
		CLog.d("setUserGameRole", "1 mRoleLevelMTime:" + mRoleLevelMTime);

		long currentTime = System.currentTimeMillis() / 1000;
		CLog.d("setUserGameRole", "1 currentTime:" + currentTime);

		if (TextUtils.isEmpty(mRoleId)) {
			// Missing values get random placeholders: role id 10000 to 19999, server id 0 to 99,
			// VIP level 0 to 9.
			mRoleId = "" + (new Random().nextInt(10000) + 10000);
		}

		if (TextUtils.isEmpty(mRoleName)) {
			mRoleName = "孙~钱";
		}

		if (TextUtils.isEmpty(mServerID)) {
			mServerID = "" + new Random().nextInt(100); // 服务器id，纯数字
		}
		if (TextUtils.isEmpty(mVipLevel)) {
			mVipLevel = "" + new Random().nextInt(10); // vip等级
		}

		try {
			Integer.parseInt(mVipLevel);
		} catch (Exception e) {
			mVipLevel = "1";
		}

		// A non-numeric server id is replaced with "1", so the id is always an integer string
		// afterwards.
		try {
			Integer.parseInt(mServerID);
		} catch (Exception e) {
			mServerID = "1";
		}

		try {
			Integer.parseInt(mVipLevel);
		} catch (Exception e) {
			mVipLevel = "0";
		}

		if (TextUtils.isEmpty(mServerName)) {
			mServerName = "安卓一区";
		}
		// Zero or negative levels become 5.
		if (mRoleLevel <= 0) {
			mRoleLevel = 5;
		}

		if (TextUtils.isEmpty(mRoleCTime)) {
			// A missing creation time reuses the one stored in preferences, or stores the current
			// seconds the first time, so repeated uploads report a stable value.
			SharedPreferences sp = context.getSharedPreferences("roleCTime", Context.MODE_PRIVATE);
			String preTime = sp.getString("roleCTime", null);
			if (!TextUtils.isEmpty(preTime)) {
				mRoleCTime = preTime;
			} else {
				long currentCTime = System.currentTimeMillis() / 1000;
				mRoleCTime = "" + currentCTime;
				sp.edit().putString("roleCTime", mRoleCTime).commit();
			}
		}

		// 日期格式转为秒级时间戳，毫秒级时间戳截为秒
		if (mRoleCTime.contains(":") || mRoleCTime.contains("-")) {
			SimpleDateFormat sdf;
			Date date = null;
			String pat1 = "yyyy-MM-dd HH:mm:ss";
			sdf = new SimpleDateFormat(pat1);
			try {
				date = sdf.parse(mRoleCTime);
			} catch (ParseException e) {
				e.printStackTrace();
				date = new Date();
			}
			// Date-formatted text becomes epoch seconds; text that fails to parse falls back to
			// the current time.
			mRoleCTime = "" + date.getTime() / 1000;
		} else {
			// A 13-digit millisecond value drops its last three digits to become seconds; other
			// numeric strings pass through unchanged.
			if (mRoleCTime.length() == 13) {
				mRoleCTime = mRoleCTime.substring(0, mRoleCTime.length() - 3);
			}
		}

		// 缺失时由下方的解析失败分支使用当前时间
		if (mRoleLevelMTime == null) {
			mRoleLevelMTime = "";
		}

		if (mRoleLevelMTime.contains(":") || mRoleLevelMTime.contains("-")) {
			SimpleDateFormat sdf;
			Date date = null;
			String pat1 = "yyyy-MM-dd HH:mm:ss";
			sdf = new SimpleDateFormat(pat1);
			try {
				date = sdf.parse(mRoleLevelMTime);
				mRoleLevelMTime = "" + date.getTime() / 1000;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			if (mRoleLevelMTime.length() == 13) {
				mRoleLevelMTime = mRoleLevelMTime.substring(0, mRoleLevelMTime.length() - 3);
			}
		}

		try {
			// Any value that is still not a valid long, including the empty string, becomes the
			// current epoch seconds.
			Long.parseLong(mRoleLevelMTime);
		} catch (Exception e) {
			mRoleLevelMTime = "" + System.currentTimeMillis() / 1000;
		}

		if (TextUtils.isEmpty(mServerName)) {
			mServerName = "安卓一区";
		}

		CLog.d("setUserGameRole", "2 mRoleId:" + mRoleId);
		CLog.d("setUserGameRole", "2 mRoleName:" + mRoleName);
		CLog.d("setUserGameRole", "2 mServerID:" + mServerID);
		CLog.d("setUserGameRole", "2 mRoleLevel:" + mRoleLevel);
		CLog.d("setUserGameRole", "2 mRoleCTime:" + mRoleCTime);
		CLog.d("setUserGameRole", "2 mServerName:" + mServerName);
		CLog.d("setUserGameRole", "2 mRoleLevelMTime:" + mRoleLevelMTime);
		CLog.d("setUserGameRole", "2 mVipLevel:" + mVipLevel);
		/*
		 * type:submitGameRoleData上传角色信息接口中type范围为1-3
		 */
		int type = 1;
		// Maps submitType 1 to type 2 and 2 to type 3; 6 and every other value map to type 1.
		if (submitType == 1) {
			type = 2;
		} else if (submitType == 2) {
			type = 3;
		} else if (submitType == 6) {
			type = 1;
		}
		// Uses downjoy directly, so auth, login, pay or logoutAccount must have built the client
		// on this instance first.
		downjoy.submitGameRoleData(mServerID, mServerName, mRoleId, mRoleName, Long.parseLong(mRoleCTime), Long.parseLong(mRoleLevelMTime),
				String.valueOf(mRoleLevel), type, new ResultListener() {
					@Override
					public void onResult(Object result) {
						String resultStr = (String) result;
						CLog.d("setUserGameRole", "resultStr:" + resultStr);
						// Only the string "true" is treated as success, and even then nothing
						// further is done.
						if (resultStr.equals("true")) {
							// 数据上传成功
						}
					}
				});
	}

	/**
	 * Whole values drop the decimal part and others keep it: 120.0 gives "120", while 122.5 gives
	 * "122.5".
	 */
	public static String double2int(Double result_d) {
		if (result_d.intValue() == result_d) {
			return result_d.intValue() + "";
		}else{
			return result_d+"";
		}
	}

}
