/*
 * EditText subclass with only the constructor used when it is inflated from an XML layout.
 */
package com.zalrezo.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomText extends EditText {
	public CustomText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
