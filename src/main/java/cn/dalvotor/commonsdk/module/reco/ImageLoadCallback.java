/*
 * Outcome of one image load for a view: the decoded bitmap, or a failure.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.graphics.Bitmap;

/**
 * onSuccess runs on the UI thread; onFailed runs on the download thread when nothing was
 * downloaded, or on the UI thread when the bytes were not an image.
 */
public interface ImageLoadCallback {
	void onSuccess(Bitmap bitmap);

	void onFailed();
}
