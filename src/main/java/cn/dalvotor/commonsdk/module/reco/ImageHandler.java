/*
 * Runs on the looper given at construction; each message's obj must be an ImageResult.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows each ImageResult on its view and tells the callback.
 */
class ImageHandler extends Handler {
	final ImageLoader loader;

	ImageHandler(ImageLoader loader, Looper looper) {
		super(looper);
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		ImageResult result = (ImageResult) msg.obj;
		// Set even when bitmap is null, which clears any previous image before onFailed is called.
		result.imageView.setImageBitmap(result.bitmap);
		if (result.callback != null) {
			if (result.bitmap != null) {
				result.callback.onSuccess(result.bitmap);
			} else {
				result.callback.onFailed();
			}
		}
	}
}
