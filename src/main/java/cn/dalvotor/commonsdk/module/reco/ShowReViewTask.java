/*
 * Must run on the UI thread, since it changes view visibility. It does nothing when
 * RecoHelper.view is null.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.app.Activity;
import android.view.View;

/**
 * Shows the recommendation view kept in RecoHelper. A null info (configuration change) keeps the
 * image already shown.
 */
class ShowReViewTask implements Runnable {
	final Activity activity;
	final RecommendInfo info;

	ShowReViewTask(Activity activity, RecommendInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void run() {
		if (RecoHelper.view == null) {
			return;
		}
		if (info != null) {
			RecoHelper.view.setImage(info.image);
		}
		RecoHelper.view.setVisibility(View.VISIBLE);
		// Set only after the view is made visible, and cleared again by CloseTask when the view
		// hides.
		DalvotorReView.isShowing = true;
	}
}
