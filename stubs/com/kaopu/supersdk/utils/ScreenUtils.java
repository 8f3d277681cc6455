/* Stand-in for the platform host SDK: screen unit helper. */
package com.kaopu.supersdk.utils;

import android.content.Context;

public class ScreenUtils {
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
