/*
 * Reports how a share attempt ended: completed, errored or cancelled.
 */
package com.zalrezo.pay.callback;

public interface IShareCallback {
	void onComplete();

	void onError();

	void onCancel();
}
