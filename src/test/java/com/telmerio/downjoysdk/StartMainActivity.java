/*
 * Drives MainActivity under Robolectric as a runnable demo. Robolectric's log goes to standard
 * out. The auth, login and pay buttons are then clicked in that order. After each click, any
 * dialog still showing gets its positive button pressed, and the main looper is drained so
 * callbacks posted by that choice run before the next button.
 */
package com.telmerio.downjoysdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The program's start (not a test): opens MainActivity, presses auth, login and pay, confirms each dialog and prints the log. */
@RunWith(RobolectricTestRunner.class)
public class StartMainActivity {
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		for (int id : new int[] { R.id.auth, R.id.login, R.id.pay }) {
			System.out.println("---- press " + activity.getResources().getResourceEntryName(id));
			activity.findViewById(id).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// getLatestAlertDialog still returns an earlier dialog when a click opened none, so
			// the isShowing check keeps an already closed dialog from being confirmed again.
			if (dialog != null && dialog.isShowing()) {
				System.out.println("---- confirm dialog");
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				ShadowLooper.idleMainLooper();
			}
		}
	}
}
