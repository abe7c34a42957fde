/*
 * Runs on its looper's thread and applies image results to views: type 1 carries the bitmap in its
 * Bundle, while type 2 carries only the url, whose bitmap is then read from the shared cache.
 */
package cn.dalvotor.commonsdk.httpdns;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            msg.getData().getString("url");
			Bitmap bitmap = msg.getData().getParcelable("bitmap");	
			ImageView iv = (ImageView)msg.obj;
			iv.setImageBitmap(bitmap);
        }
        else if(msg.what == 2)
        {
        	String url = msg.getData().getString("url");
        	
        	ImageView iv = (ImageView)msg.obj;
			if(ImageLoader.cache.containsKey(url))
			{
				iv.setImageBitmap((Bitmap) ImageLoader.cache.get(url));
			}
        }
    }
}
