/*
 * Hides the recommendation view and clears the static showing flag, then tells the ad listener, if
 * any, that the view closed.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.view.View;

class CloseTask implements Runnable {
	final DalvotorReView view;

	CloseTask(DalvotorReView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.setVisibility(View.GONE);
		DalvotorReView.isShowing = false;
		if (view.adListener != null) {
			view.adListener.onClose();
		}
	}
}
