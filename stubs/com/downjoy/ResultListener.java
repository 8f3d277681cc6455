/* Stand-in for the DownJoy SDK (a sign-in and billing service). */
package com.downjoy;

public interface ResultListener {
	void onResult(Object result);
}
