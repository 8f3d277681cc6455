/*
 * Button-like text view whose beginRun swaps its label for a seconds countdown and restores the
 * label when the countdown ends.
 */
package com.zalrezo.pay.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取验证码按钮：开始后 60 秒倒计时，期间不可点击
 */
public class TimeTextView extends TextView {
	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void beginRun() {
		// Saved so the original label comes back when the countdown finishes.
		final CharSequence text = getText();
		setEnabled(false);
		new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, e.g. 42350 ms left shows 42s.
				setText(millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				setText(text);
				setEnabled(true);
			}
		}.start();
	}
}
