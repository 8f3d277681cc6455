/* Stand-in for the platform host SDK: the role data the game uploads. */
package com.kaopu.supersdk.model;

public class UpLoadData {
	public String serverID;
	public String roleName;
	public int roleLevel;
	public String serverName;
	public String roleCTime;
	public String roleId;
	public String vipLevel;
	public String roleLevelMTime;

	public String getServerID() {
		return serverID;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public String getServerName() {
		return serverName;
	}

	public String getRoleCTime() {
		return roleCTime;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public String getRoleLevelMTime() {
		return roleLevelMTime;
	}
}
