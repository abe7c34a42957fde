/*
 * Runs on a worker thread that ImageLoader.display starts when there is no usable cached file. It
 * downloads the bytes, saves them under fileName, decodes a Bitmap and posts an ImageResult to the
 * loader's main-thread handler. On null or empty data, callback.onFailed runs directly on this
 * worker thread, not on the main thread.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.ImageView;

class DownloadTask implements Runnable {

	final ImageLoader loader;
	final String url;
	final ImageView imageView;
	final ImageLoadCallback callback;
	final String fileName;

	DownloadTask(ImageLoader loader, String url, String fileName, ImageView imageView, ImageLoadCallback callback) {
		this.loader = loader;
		this.url = url;
		this.fileName = fileName;
		this.imageView = imageView;
		this.callback = callback;
	}

	@Override
	public void run() {
		byte[] data = loader.download(url);
		if (data != null && data.length > 0) {
			// Saved before decoding, so the bytes reach the cache even if decoding yields a null
			// Bitmap.
			loader.saveToCache(fileName, data); //保存到本地
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			Message message = new Message();
			message.obj = new ImageResult(imageView, bitmap, callback);
			loader.mainHandler.sendMessage(message);
		} else {
			if (callback != null) callback.onFailed();
		}
	}
}
