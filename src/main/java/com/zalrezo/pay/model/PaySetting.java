/*
 * Holds no fields and no methods.
 */
package com.zalrezo.pay.model;

public class PaySetting {
}
