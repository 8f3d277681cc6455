/*
 * Gson fills this reply to a privilege lookup by reflection from matching JSON keys.
 * PrivilegeHandler checks the fields in the order declared here to pick a dialog.
 */
package com.zalrezo.pay.model.response;

/**
 * 特权查询结果，只有所查的那一项特权不为空
 */
public class PrivilegeSetResult {
	private GameLeveling gameLeveling;
	private Object morningCall;
	private Object gameRecommend;
	private Object privateService;
	private PrivilegeInfo privilegeInfo;

	public GameLeveling getGameLeveling() {
		return gameLeveling;
	}

	public Object getMorningCall() {
		return morningCall;
	}

	public Object getGameRecommend() {
		return gameRecommend;
	}

	public Object getPrivateService() {
		return privateService;
	}

	public PrivilegeInfo getPrivilegeInfo() {
		return privilegeInfo;
	}

	public static class GameLeveling {
		private String qq;

		public String getQQ() {
			return qq;
		}
	}

	public static class PrivilegeInfo {
		/**
		 * Compared against 1 in PrivilegeHandler; any other value, including the 0 of an absent
		 * key, counts as no.
		 */
		private int bindMobile;
		private int isOwner;

		public int getBindMobile() {
			return bindMobile;
		}

		public int getIsOwner() {
			return isOwner;
		}
	}
}
