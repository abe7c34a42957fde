/*
 * Forwards test events by reflection to a static autoTestSendMsg(Context, String) on an optional
 * class, passing the Activity last given to setActivity; when that class is absent, only the log
 * line is written.
 */
package cn.dalvotor.commonsdk.module.autotest;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.dalvotor.commonsdk.util.log.LogUtil;

import java.lang.reflect.Method;

public class AutoTestHelper {
	
	private static Activity activity;

	public static void setActivity(Activity activity) {
		AutoTestHelper.activity = activity;
	}

	public static void sendAutoTestEvent(String event) {
		LogUtil.log("commonsdk AutoTestEvent："+event);
		Class<?> clz = null;
		try {
			clz = Class.forName("cn.dalvotor.autotest.present.AutoTestCenter"); //自动化测试类
		} catch (Exception e) {
		}
		if (clz != null)
			try {
				Method method = clz.getMethod("autoTestSendMsg", new Class[] { Context.class, String.class });
				// The null receiver requires a static method; activity stays null until
				// setActivity is called.
				method.invoke(null, new Object[] { activity, event });
			} catch (Exception e) {
				Log.e("dalvotor","commonsdk dont neet autotest");
			}
	}

}
