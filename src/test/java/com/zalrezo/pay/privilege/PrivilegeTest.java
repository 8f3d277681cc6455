/*
 * Robolectric tests of PrivilegeHandler against the local server on port 18095. getPrivilege takes
 * a privilege name and opens a dialog whose title depends on both that name and the account in
 * LOGIN_ACCOUNT. For gameRecommend, account 13800138000 gets the recommend dialog while player
 * gets the account-security one.
 */
package com.zalrezo.pay.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.Gson;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.model.response.PrivilegeSetResult;
import com.zalrezo.server.PlatformServer;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivilegeTest {
	@BeforeClass
	public static void server() throws IOException {
		PlatformServer.start(18095);
	}

	private static String latestTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void gameLevelerPrivilegeShowsItsQQ() {
		PayConstants.LOGIN_ACCOUNT = "13800138000";
		new PrivilegeHandler(Robolectric.setupActivity(Activity.class)).getPrivilege("gameLeveling");
		assertEquals("游戏代练", latestTitle());
		// The message must be QQ: followed by exactly five digits.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().matches("QQ:\\d{5}"));
	}

	@Test
	public void eachPrivilegeOpensTheDialogItNames() {
		PrivilegeHandler handler = new PrivilegeHandler(Robolectric.setupActivity(Activity.class));
		String[][] cases = { { "13800138000", "morningCall", "叫醒服务" }, { "13800138000", "gameRecommend", "游戏推荐" },
				{ "player", "gameRecommend", "账号安全" }, { "player", "privateService", "专属客服" },
				{ "player", "privilegeInfo", "资料登记" } };
		for (String[] c : cases) {
			PayConstants.LOGIN_ACCOUNT = c[0];
			handler.getPrivilege(c[1]);
			assertEquals(c[2], latestTitle());
		}
		// A result whose privilegeInfo has isOwner 0, passed straight to ShowPrivilegeCallBack,
		// shows the no-privilege toast instead of a dialog.
		new PrivilegeHandler.ShowPrivilegeCallBack(handler).onSuccess(new Gson().fromJson("{\"privilegeInfo\":{\"isOwner\":0}}", PrivilegeSetResult.class));
		assertEquals("你暂时没有此项特权", ShadowToast.getTextOfLatestToast());
	}
}
