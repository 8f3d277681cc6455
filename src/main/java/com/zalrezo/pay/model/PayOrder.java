/*
 * Serializable order record with public fields for order id, pay type and amount.
 */
package com.zalrezo.pay.model;

import java.io.Serializable;

public class PayOrder implements Serializable {
	public String orderid;
	public String paytype;
	public double amount;

	public String getOrderid() {
		return orderid;
	}

	public String getPaytype() {
		return paytype;
	}

	public double getAmount() {
		return amount;
	}
}
