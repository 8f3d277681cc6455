/*
 * Shows the payment center and, as soon as it is created, asks the server for the largest voucher
 * usable for the amount passed in the intent. The nested request's success handler feeds that
 * voucher into the activity's own result path. So a voucher picked automatically and one returned
 * by another screen with result code 9 update the same label and flag. A voucher that is already
 * chosen keeps the automatic one from being applied.
 */
package com.zalrezo.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.net.request.LargestVoucherRequest;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.util.CLog;
import com.kaopu.supersdk.utils.resloader.ReflectResource;

/**
 * 支付中心(PayCenterActivity)：按 Intent 中的金额 kp_pay_amount 自动选用代金券
 */
public class PayCenterActivity extends BaseActivity {
	TextView tvAutoVoucher;
	// 是否已选了代金券
	private boolean isVoucherChosen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and widgets are looked up by resource name at run time. A missing amount extra
		// defaults to 0, so only vouchers whose limit is 0 or less qualify.
		View contentView = ReflectResource.getInstance(this).getLayoutView("pay_center_layout");
		setContentView(contentView);
		tvAutoVoucher = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_auto_voucher");
		new AutoVoucherRequest(this, this, getIntent().getDoubleExtra("kp_pay_amount", 0)).request();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 9: 选好了代金券
		if (resultCode == 9 && data != null) {
			VouchersResult voucher = (VouchersResult) data.getSerializableExtra("voucher_data");
			// Set before the label is updated, so a later automatic result cannot overwrite this
			// choice.
			isVoucherChosen = true;
			tvAutoVoucher.setText("已使用" + voucher.getMoney() + "元代金券");
		}
	}

	static class AutoVoucherRequest
		extends LargestVoucherRequest
	{
		final PayCenterActivity activity;

		AutoVoucherRequest(PayCenterActivity activity, Context context, double amount)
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
			// Applies the voucher only when one came back and none is chosen yet. Otherwise the
			// hint is hidden.
			if ((result != null) && (!this.activity.isVoucherChosen))
			{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("voucher_data", result);
				intent.putExtras(bundle);
				// Passes the voucher through the activity's own onActivityResult with request code 0 and
				// result code 9.
				this.activity.onActivityResult(0, 9, intent);
				this.activity.tvAutoVoucher.setVisibility(View.VISIBLE);
				return;
			}
			this.activity.tvAutoVoucher.setVisibility(View.GONE);
		}
	}
}
