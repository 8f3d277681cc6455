/* Stand-in for the platform host SDK: finds layouts, views and strings by resource name. */
package com.kaopu.supersdk.utils.resloader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ReflectResource {
	private final Context mContext;

	private ReflectResource(Context context) {
		mContext = context;
	}

	public static ReflectResource getInstance(Context context) {
		return new ReflectResource(context);
	}

	private int id(String name, String type) {
		return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
	}

	public View getLayoutView(String name) {
		return LayoutInflater.from(mContext).inflate(id(name, "layout"), null);
	}

	public View getWidgetView(View parent, String name) {
		return parent.findViewById(id(name, "id"));
	}

	public String getString(String name) {
		return mContext.getString(id(name, "string"));
	}
}
