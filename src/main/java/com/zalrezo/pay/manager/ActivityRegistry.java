/*
 * Tracks open activities by name, in insertion order, so they can all be finished together.
 */
package com.zalrezo.pay.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityRegistry {
	private static ActivityRegistry instance;
	private final Map<String, Activity> activities = new LinkedHashMap<String, Activity>();

	public static ActivityRegistry getInstance() {
		if (instance == null) {
			instance = new ActivityRegistry();
		}
		return instance;
	}

	public void register(String name, Activity activity) {
		// A repeated name replaces the previous activity, which closeAll then no longer finishes.
		activities.put(name, activity);
	}

	public void unregister(String name) {
		activities.remove(name);
	}

	public void closeAll() {
		// Iterates over a copy, so finish callbacks that unregister cannot disturb the loop.
		for (Activity activity : new ArrayList<Activity>(activities.values())) {
			activity.finish();
		}
		activities.clear();
	}
}
