/*
 * Requests one privilege by type and routes the reply to a dialog. The callback checks the
 * result's fields in a fixed order and acts on the first one that is not null, so only the
 * requested field should be set. Failures and null results show nothing.
 */
package com.zalrezo.pay.privilege;

import android.content.Context;

import com.zalrezo.pay.api.ApiHelper;
import com.zalrezo.pay.callback.EnableprivilegeCallBack;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.PrivilegeSetResult;
import com.kaopu.supersdk.utils.ToastUtil;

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
		ApiHelper.INSTANCE.getPrivilege(mContext, type, new ShowPrivilegeCallBack(this));
	}

	/**
	 * Static helper that takes the handler explicitly, which lets the nested callback reach
	 * mContext.
	 */
	static void showMorningCallDialog(PrivilegeHandler handler, PrivilegeSetResult result) {
		DialogManager.getInstance().showMorningCallDialog(handler.mContext, result);
	}

	/**
	 * 获取特权回调
	 */
	static final class ShowPrivilegeCallBack implements EnableprivilegeCallBack {
		private PrivilegeHandler handler;

		ShowPrivilegeCallBack(PrivilegeHandler privilegeHandler) {
			this.handler = privilegeHandler;
		}

		@Override
		public final void onSuccess(PrivilegeSetResult result) {
			if (result == null) {
				return;
			}

			if (result.getGameLeveling() != null) {
				DialogManager.getInstance().showFindGameLevelerDialog(handler.mContext, result.getGameLeveling().getQQ());
			} else if (result.getMorningCall() != null) {
				PrivilegeHandler.showMorningCallDialog(handler, result);
			} else if (result.getGameRecommend() != null) {
				// Needs privilegeInfo in the same reply. bindMobile 1 shows the recommendation;
				// any other value asks the user to bind a phone first.
				int bindMobile = result.getPrivilegeInfo().getBindMobile();
				if (bindMobile == 1) {
					DialogManager.getInstance().showVipRecommendSetDialog(handler.mContext, result);
				} else {
					DialogManager.getInstance().showAccountSafeDialog(handler.mContext);
				}
			} else if (result.getPrivateService() != null) {
				DialogManager.getInstance().showVipCustomServiceDialog(handler.mContext, result);
			} else if (result.getPrivilegeInfo() != null) {
				// isOwner 1 opens the record dialog; otherwise a toast says the privilege is not
				// held.
				if (result.getPrivilegeInfo().getIsOwner() == 1) {
					DialogManager.getInstance().showVipUserInfoRecordDialog(handler.mContext);
				} else {
					ToastUtil.showToast("你暂时没有此项特权", handler.mContext);
				}
			}
		}

		/**
		 * Failure shows nothing to the user.
		 */
		@Override
		public final void onFaile() {
		}

	}
}
