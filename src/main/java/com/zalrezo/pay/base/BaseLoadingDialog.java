/*
 * A dialog without a title whose only content is an indeterminate progress spinner.
 */
package com.zalrezo.pay.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class BaseLoadingDialog extends Dialog {
	public BaseLoadingDialog(Context context) {
		super(context);
		// Must come before setContentView, which fixes the window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
	}
}
