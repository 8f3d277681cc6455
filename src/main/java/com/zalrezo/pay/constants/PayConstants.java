/*
 * Mutable process-wide settings. IMEI and LOGIN_ACCOUNT go into every ApiHelper request, and a
 * successful login replaces the account.
 */
package com.zalrezo.pay.constants;

import com.zalrezo.pay.model.ScreenType;

public class PayConstants {
	public static boolean FULL_SCREEN = false;
	public static ScreenType CURRENT_SCREEN_TYPE = ScreenType.SCREEN_PORT;
	public static String IMEI = "";
	// 登录界面可取消，及是否显示关闭按钮
	public static boolean KP_FLB_LOGIN_CANCEL = true;
	public static boolean KP_TT_LOGIN_CLOSE_BTN = true;
	// 当前登录的账号
	public static String LOGIN_ACCOUNT = "";
}
