/*
 * Input helpers: strip whitespace as it is typed, check 11-digit numbers starting with 1, and
 * measure trimmed length.
 */
package com.zalrezo.pay.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class CheckUtil {
	// 禁止输入空白字符
	public static void inputFilterSpace(EditText editText) {
		// Replaces any existing filters; e.g. pasting a b c inserts abc.
		editText.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				return source.toString().replaceAll("\\s", "");
			}
		} });
	}

	// 11位、以1开头的手机号
	public static boolean isPhoneNumberValid(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	public static int length(String text) {
		// Null counts as 0, and so does text of only spaces.
		return text == null ? 0 : text.trim().length();
	}
}
