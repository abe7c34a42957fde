/*
 * Debounces float clicks across all callers: a click more than 500 ms after the last accepted one
 * updates the timestamp, and any other click is only logged.
 */
package cn.dalvotor.commonsdk.module.floatview;

import android.app.Activity;

import cn.dalvotor.commonsdk.util.Logger;

public class FloatWindowManager
{
	private static int clickCount = 0;
	private static Object lock = new Object();
	/**
	 * Starts at class-load time, so a click within 500 ms of loading is rejected.
	 */
	private static long lastClickTime = System.currentTimeMillis();
	public static void onFloatClick(final Activity activity)
	{
		long thisTime = System.currentTimeMillis();
		if (thisTime - lastClickTime > 500)
		{
			lastClickTime = thisTime;
		}
		else
		{
			Logger.d("FloatWindowManager", "点击太频繁，改点击无效");
		}
	}
}
