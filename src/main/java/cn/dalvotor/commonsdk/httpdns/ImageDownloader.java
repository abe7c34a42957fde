package cn.dalvotor.commonsdk.httpdns;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import cn.dalvotor.commonsdk.util.Logger;

final class ImageDownloader implements Runnable
{
	final String url;
	final Context context;
	final int cornerRadius;
	final ImageView view;
	
	
	ImageDownloader(String url,Context context,int cornerRadius,ImageView view)
	{
		this.url = url;
		this.context = context;
		this.cornerRadius = cornerRadius;
		this.view = view;
	}

	@Override
	public void run()
	{
		Bitmap bmp = null;
		// A pool thread keeps the looper an earlier download prepared, and prepare() would throw.
		// The looper is quit before loop() below, so the task returns its thread to the pool.
		if(Looper.myLooper() == null)
			Looper.prepare();
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("url",url);	
		boolean istiming = false;
		if(!istiming)
		{
			//下载图片
			Logger.d("下载开始："+url);
			ImageLoader.cache.put(url,null);
			bmp = ImageLoader.downloadBitmap(context,url);
			// Radius 0 keeps the bitmap as downloaded.
			if(cornerRadius!=0 && bmp!=null)
			{
				Bitmap roundedCornerBitmap = ImageLoader.toRoundedCorners(bmp,cornerRadius);
				bmp = roundedCornerBitmap == null?bmp:roundedCornerBitmap;
			}
			Logger.d("下载完成："+url);
			msg.what = 1;
			data.putParcelable("bitmap",bmp);								
			// A non-null result replaces the pending marker for waiters. A null result drops the
			// marker, so a later display downloads again, and sends nothing.
			if(bmp!=null)
				ImageLoader.cache.put(url,bmp);
			else
				ImageLoader.cache.remove(url);
		}		

		if(bmp!=null)
		{
			msg.setData(data);
			msg.obj = view;
            ImageLoader.mainHandler.sendMessage(msg);
		}
		Looper.myLooper().quit();
		Looper.loop();
	}
}
