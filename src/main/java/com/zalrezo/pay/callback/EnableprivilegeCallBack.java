/*
 * Receives the outcome of a privilege lookup: either the parsed result or a failure.
 */
package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.response.PrivilegeSetResult;

public interface EnableprivilegeCallBack {
	void onSuccess(PrivilegeSetResult result);

	void onFaile();
}
