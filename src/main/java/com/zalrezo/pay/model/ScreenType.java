/*
 * Screen orientation values; PayConstants starts with SCREEN_PORT.
 */
package com.zalrezo.pay.model;

public enum ScreenType {
	SCREEN_LAND, SCREEN_PORT
}
