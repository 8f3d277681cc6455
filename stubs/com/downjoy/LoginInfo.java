/* Stand-in for the DownJoy SDK (a sign-in and billing service): the signed-in user. */
package com.downjoy;

public class LoginInfo {
	private final String umid;
	private final String token;

	public LoginInfo(String umid, String token) {
		this.umid = umid;
		this.token = token;
	}

	public String getUmid() {
		return umid;
	}

	public String getToken() {
		return token;
	}
}
