/*
 * Reveals the recommendation view only after its image loads. On failure, the view keeps its
 * current visibility and an error is logged.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.graphics.Bitmap;
import android.view.View;

import cn.dalvotor.commonsdk.util.log.LogUtil;

class ReViewImageLoadCallback implements ImageLoadCallback {
	final DalvotorReView view;

	ReViewImageLoadCallback(DalvotorReView view) {
		this.view = view;
	}

	@Override
	public void onSuccess(Bitmap bitmap) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailed() {
		LogUtil.error("dalvotor_common", "推荐图片加载失败");
	}
}
