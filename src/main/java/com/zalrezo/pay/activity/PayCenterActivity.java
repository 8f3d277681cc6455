package com.zalrezo.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.model.response.VouchersResult;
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
		View contentView = ReflectResource.getInstance(this).getLayoutView("pay_center_layout");
		setContentView(contentView);
		tvAutoVoucher = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "kaopu_pay_auto_voucher");
		new PayCenterActivity$17(this, this, getIntent().getDoubleExtra("kp_pay_amount", 0)).request();
	}

	static boolean _access$3200(PayCenterActivity activity) {
		return activity.isVoucherChosen;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 9: 选好了代金券
		if (resultCode == 9 && data != null) {
			VouchersResult voucher = (VouchersResult) data.getSerializableExtra("voucher_data");
			isVoucherChosen = true;
			tvAutoVoucher.setText("已使用" + voucher.getMoney() + "元代金券");
		}
	}
}
