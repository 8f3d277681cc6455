/*
 * Sets up every screen that extends it. It hides the title bar, optionally goes full screen, and
 * locks orientation from a shared constant. It also registers the activity in ActivityRegistry
 * under its simple class name from onCreate until onDestroy.
 */
package com.zalrezo.pay.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.ActivityRegistry;
import com.zalrezo.pay.model.ScreenType;

public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only works before content is set, which subclasses do after calling
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (PayConstants.FULL_SCREEN) {
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Any exception from setting the orientation is swallowed so that registration below still
		// runs.
		try
		{
			if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND)
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			else
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		catch (Exception e)
		{
			
		}
		ActivityRegistry.getInstance().register(getClass().getSimpleName(), this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same simple-name key that onCreate registered.
		ActivityRegistry.getInstance().unregister(
				getClass().getSimpleName());
	}

}
