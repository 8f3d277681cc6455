package com.zalrezo.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalrezo.pay.net.request.LargestVoucherRequest;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.util.CLog;

class PayCenterActivity$17
  extends LargestVoucherRequest
{
  final PayCenterActivity activity;
  
  PayCenterActivity$17(PayCenterActivity activity, Context context, double amount)
  {
    super(context, amount);
    this.activity = activity;
  }
  
  @Override
  public void onGetFail() {}
  
  @Override
  public void onGetLargestSuccess(VouchersResult result)
  {
    CLog.d("auto_voucher", "自动使用的代金券:" + result);
    // Applies the voucher only when one came back and _access$3200 returns false. Otherwise the
    // hint is hidden.
    if ((result != null) && (!PayCenterActivity._access$3200(this.activity)))
    {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putSerializable("voucher_data", result);
      intent.putExtras(bundle);
      // Passes the voucher through the activity's own onActivityResult with request code 0 and
      // result code 9.
      this.activity.onActivityResult(0, 9, intent);
      // 0 is View.VISIBLE and 8 is View.GONE.
      this.activity.tvAutoVoucher.setVisibility(0);
      return;
    }
    this.activity.tvAutoVoucher.setVisibility(8);
  }
}
