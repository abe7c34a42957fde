/*
 * Polls the shared image cache once a second, for at most 30 seconds, until another task's
 * download fills the url's entry, then posts a type 2 message so the main-thread handler sets that
 * bitmap on the view.
 */
package cn.dalvotor.commonsdk.httpdns;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

final class ImageCacheWaiter implements Runnable
{
	final String url;
	final ImageView view;

	ImageCacheWaiter(String url,ImageView view)
	{
		this.url = url;
		this.view = view;
	}
	
	@Override
	public void run()
	{
		//监控当下载完成时执行刷新请求，最多监控30秒

		for(int i = 0 ; i < 30 ; i ++)
		{
			try {
				Thread.sleep(1000l);
				Bitmap bitmap = (Bitmap) ImageLoader.cache.get(url);
				if(bitmap !=null ) //如果下载请求已经完成
				{
					// Forces the loop to end after this pass.
					i=30;
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putString("url",url);								
					msg.what = 2;//请求异步刷新
					msg.setData(data);
					msg.obj = view;
					ImageLoader.mainHandler.sendMessage(msg);
				}								
			} catch (InterruptedException e) {
				e.printStackTrace();
			}			
		}
	}
}
