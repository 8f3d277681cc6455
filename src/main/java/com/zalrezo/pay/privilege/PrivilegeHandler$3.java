package com.zalrezo.pay.privilege;

import com.zalrezo.pay.callback.EnableprivilegeCallBack;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.PrivilegeSetResult;
import com.kaopu.supersdk.utils.ToastUtil;

/**
 * 获取特权回调
 */
final class PrivilegeHandler$3 implements EnableprivilegeCallBack {
    private PrivilegeHandler handler;

    PrivilegeHandler$3(PrivilegeHandler privilegeHandler) {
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
            int bindMobile = result.getPrivilegeInfo().getBindMobile();
            if (bindMobile == 1) {
                DialogManager.getInstance().showVipRecommendSetDialog(handler.mContext, result);
            } else {
                DialogManager.getInstance().showAccountSafeDialog(handler.mContext);
            }
        } else if (result.getPrivateService() != null) {
            DialogManager.getInstance().showVipCustomServiceDialog(handler.mContext, result);
        } else if (result.getPrivilegeInfo() != null) {
            if (result.getPrivilegeInfo().getIsOwner() == 1) {
                DialogManager.getInstance().showVipUserInfoRecordDialog(handler.mContext);
            } else {
                ToastUtil.showToast("你暂时没有此项特权", handler.mContext);
            }
        }
    }

    @Override
    public final void onFaile() {
    }

}
