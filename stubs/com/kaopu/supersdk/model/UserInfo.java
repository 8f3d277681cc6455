/* Stand-in for the platform host SDK: the user handed to the game on login. */
package com.kaopu.supersdk.model;

public class UserInfo {
	private String token;
	private String userid;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
