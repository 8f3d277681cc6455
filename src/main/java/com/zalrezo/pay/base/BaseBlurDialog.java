/*
 * Dialog fragment base that gives subclasses paired hooks: initListener runs once the view exists,
 * and removeListener runs before the view is torn down.
 */
package com.zalrezo.pay.base;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 对话框基类：视图创建后调用 initListener，视图销毁时调用 removeListener
 */
public class BaseBlurDialog extends DialogFragment {
	protected Context mContext;

	public BaseBlurDialog() {
	}

	public BaseBlurDialog(Context context) {
		mContext = context;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initListener();
	}

	@Override
	public void onDestroyView() {
		// Runs before super, so listeners are detached while the views still exist.
		removeListener();
		super.onDestroyView();
	}

	public void initListener() {
	}

	public void removeListener() {
	}
}
