/* Stand-in for the platform host SDK: the order the game asks to pay. */
package com.kaopu.supersdk.model.params;

public class PayParams {
	public double amount;
	public String currencyname;
	public boolean customPrice;
	public String customText;
	public double proportion;
	public String orderid;
	public String rolename;
	public String roleId;
	public String deepattach;
	public String gameGoodsId;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getCurrencyname() {
		return currencyname;
	}

	public void setCurrencyname(String currencyname) {
		this.currencyname = currencyname;
	}

	public boolean isCustomPrice() {
		return customPrice;
	}

	public String getCustomText() {
		return customText;
	}

	public double getProportion() {
		return proportion;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getRolename() {
		return rolename;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getDeepattach() {
		return deepattach;
	}

	public String getGameGoodsId() {
		return gameGoodsId;
	}
}
