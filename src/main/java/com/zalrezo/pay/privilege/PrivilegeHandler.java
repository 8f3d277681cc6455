package com.zalrezo.pay.privilege;

import android.content.Context;

import com.zalrezo.pay.api.ApiHelper;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.PrivilegeSetResult;

/**
 * 获取特权并显示对应界面
 */
public class PrivilegeHandler {
	Context mContext;

	public PrivilegeHandler(Context context) {
		mContext = context;
	}

	// type: gameLeveling, morningCall, gameRecommend, privateService, privilegeInfo
	public void getPrivilege(String type) {
		ApiHelper.INSTANCE.getPrivilege(mContext, type, new PrivilegeHandler$3(this));
	}

	static void showMorningCallDialog(PrivilegeHandler handler, PrivilegeSetResult result) {
		DialogManager.getInstance().showMorningCallDialog(handler.mContext, result);
	}
}
