/*
 * Serializable so it can travel in an Intent extra between screens.
 */
package com.zalrezo.pay.model.response;

import java.io.Serializable;

/**
 * 代金券：面额 money，订单金额不低于 limit 时可用
 */
public class VouchersResult implements Serializable {
	private String id;
	private double money;
	private double limit;

	public double getMoney() {
		return money;
	}

	public double getLimit() {
		return limit;
	}

	@Override
	public String toString() {
		// Formats as id:money/limit, e.g. v1:5.0/50.0.
		return id + ":" + money + "/" + limit;
	}
}
