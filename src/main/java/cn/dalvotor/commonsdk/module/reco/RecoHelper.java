/*
 * Static helper for the shared recommendation view. postToActivity schedules ShowReViewTask on the
 * activity's UI thread only while visible is true. handleConfigurationChanged reposts with null
 * info through the same path.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.WindowManager;

import cn.dalvotor.commonsdk.util.log.LogUtil;

public class RecoHelper {
	static DalvotorReView view = null;
	static boolean visible = false;
	private static String TAG = "dalvotor_ad";
	static WindowManager.LayoutParams layoutParams = null;
	private static float dialogRatio = 0.6f;

	public static void postToActivity(Activity activity, RecommendInfo info) {
		// When visible is false the call does nothing.
		if (visible) {
			activity.runOnUiThread(new ShowReViewTask(activity, info));
		}
	}

	public static void handleConfigurationChanged(Configuration configuration, Activity activity) {
		LogUtil.error("dalvotor_common", "onConfigurationChanged");
		postToActivity(activity, null);
	}

}
