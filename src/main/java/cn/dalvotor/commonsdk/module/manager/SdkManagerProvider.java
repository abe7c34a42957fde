/*
 * Lazily creates one shared ISdkManager, a CommonSdkMangerImpl, on the first getInstance call. The
 * method is synchronized, so concurrent first callers receive the same object.
 */
package cn.dalvotor.commonsdk.module.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.dalvotor.commonsdk.CommonSdkMangerImpl;
import cn.dalvotor.commonsdk.ISdkManager;

public class SdkManagerProvider {
	public static String sdkName =null;
	public static String sdkChannel=null;
	private static ISdkManager manager = null;
	@SuppressLint("NewApi")
	public static synchronized ISdkManager getInstance(Context context) {
		if (manager == null) {
			try {
				// If creation throws, the exception is printed and null is returned; the next call
				// tries again.
				manager = createManager(context,"");
			} catch (Exception e) {
				e.printStackTrace();}}
		return manager;}
	@SuppressLint("NewApi")
	private static ISdkManager createManager(Context context, String channel) {
		return new CommonSdkMangerImpl();}
}
