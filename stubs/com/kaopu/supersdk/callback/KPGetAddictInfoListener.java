/* Stand-in for the platform host SDK: a callback the game hands in. */
package com.kaopu.supersdk.callback;

public interface KPGetAddictInfoListener {
	void onGetAddictInfo(int age);
}
