/* Stand-in for the platform host SDK: the channel values the host sets at start. */
package com.kaopu.supersdk.api;

public class KPSuperSDK {
	public static String deepChannel = "";
	public static String kpAppId = "";

	public static String getDeepChannel() {
		return deepChannel;
	}

	public static String getKPAppId() {
		return kpAppId;
	}
}
