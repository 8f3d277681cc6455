/* Stand-in for the DownJoy SDK (a sign-in and billing service): answers a dialog with a status and data. */
package com.downjoy;

public interface CallbackListener<T> {
	void callback(int status, T data);
}
