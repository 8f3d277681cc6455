/* Stand-in for the DownJoy SDK (a sign-in and billing service): its application base class. */
package com.downjoy;

import android.app.Application;

public class DownjoyApplication extends Application {
}
