/*
 * Immutable bundle of target view, decoded bitmap and callback, carried as a message obj to
 * ImageHandler. callback may be null, which ImageHandler checks.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A loaded image on its way to the UI thread; bitmap is null when the bytes were not an image.
 */
class ImageResult {
	final ImageView imageView;
	final Bitmap bitmap;
	final ImageLoadCallback callback;

	ImageResult(ImageView imageView, Bitmap bitmap, ImageLoadCallback callback) {
		this.imageView = imageView;
		this.bitmap = bitmap;
		this.callback = callback;
	}
}
