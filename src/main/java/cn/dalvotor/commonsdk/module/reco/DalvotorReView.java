/*
 * Recommendation view that routes clicks by view id: id 1 posts ImageClickTask and id 2 posts
 * CloseTask, both through the owning activity's runOnUiThread. setImage hands the URL to a new
 * ImageLoader, which shows the image in imageView and reports through ReViewImageLoadCallback.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dalvotor.commonsdk.util.log.LogUtil;

@SuppressLint({"InlinedApi", "NewApi"})
public class DalvotorReView extends RelativeLayout implements View.OnClickListener {
	// Static, so one flag is shared by every instance.
	public static boolean isShowing = false;
	private Activity activity;
	private ImageView imageView;
	AdListener adListener;

	// Keeps the activity for runOnUiThread in onClick and as the context for ImageLoader.
	protected DalvotorReView(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == 1) {
			LogUtil.info("dalvotor_common", "点击了 图片");
			activity.runOnUiThread(new ImageClickTask(this));
		} else if (id == 2) {
			//关闭
			LogUtil.info("dalvotor_common", "点击了 关闭");
			activity.runOnUiThread(new CloseTask(this));
		}
	}

	public void setAdListener(AdListener callback) {
		adListener = callback;
	}

	// Any exception from creating the loader or starting the display is logged and not rethrown.
	public void setImage(String url) {
		try {
			ImageLoader.create(activity).display(url, imageView, new ReViewImageLoadCallback(this));
		} catch (Exception e) {
			LogUtil.logException("dalvotor_common", e);
		}
	}
}
