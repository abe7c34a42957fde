/*
 * Shows images from http urls in ImageViews through a small shared cache. displayRounded shows a
 * cached bitmap at once, starts an ImageCacheWaiter thread while an entry is pending, and on a
 * miss stores a pending marker, shows a placeholder and queues an ImageDownloader on the network
 * pool. That downloader calls downloadBitmap and toRoundedCorners, fills the cache and posts to
 * mainHandler, which sets the view on its own thread.
 */
package cn.dalvotor.commonsdk.httpdns;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.thread.pool.NetWorkThreadManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * cache maps a url to its bitmap. A key present with a null value means a download for that url is
 * still running. It keeps the 10 most recently used urls and drops the eldest when an eleventh comes.
 */
public class ImageLoader {

	/**
	 * Access-ordered (third argument true), so each get or put moves the url to the youngest end
	 * and removeEldestEntry evicts the oldest one. The synchronized wrapper lets caller,
	 * downloader and waiter threads share it.
	 */
	static Map cache = Collections.synchronizedMap(new LinkedHashMap(16, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry eldest) {
			return size() > 10;
		}
	});

	/**
	 * Created on the first display call and shared by every view awaiting a download; it holds no
	 * bitmap.
	 */
	private static Drawable placeholder = null;

    /**
     * Bound to the looper of whichever thread first loads this class; downloaders and waiters post
     * their results here.
     */
    static Handler mainHandler = new ImageHandler();

	
	
	private static Bitmap toBitmap(Drawable drawable) {
		return ((BitmapDrawable)drawable).getBitmap();
	}
	
	/** 创建httpclint */
	private static HttpClient createHttpClient(Context context) {
		HttpClient httpClient = null;
		// On a WAP access point, requests go through a fixed HTTP proxy on port 80 with 15-second
		// connect and read timeouts, a 100 KB socket buffer and redirects followed; otherwise a
		// default client gets 10-second timeouts.
		if (isWapNetwork(context)) {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
			HttpConnectionParams.setSoTimeout(httpParams, 15000);
			HttpConnectionParams.setSocketBufferSize(httpParams, 1024 * 100);
			HttpClientParams.setRedirecting(httpParams, true);
			HttpHost proxy = new HttpHost("10.0.0.172", 80);
			httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			httpClient = new DefaultHttpClient(httpParams);
		} else {
			httpClient = new DefaultHttpClient();// 创建一个默认的httpClient实例
			HttpParams mHttpParams = httpClient.getParams();
			mHttpParams.setParameter("http.connection.timeout", 10000);
			mHttpParams.setParameter("http.socket.timeout", 10000);
		}
		return httpClient;
	}
	
	public static void display(Context context,String url,ImageView img)
	{
		// A corner radius of 0 makes ImageDownloader skip rounding.
		displayRounded(context,url,img,0);
	}

	public static void displayRounded(Context context,String url,ImageView img,int cornor)
	{
		if (TextUtils.isEmpty(url))
		{		
			return;
		}
		if (placeholder == null)
		{
			placeholder = new BitmapDrawable();
		}
		// 检查下载地址是否正确
		if (!url.contains("http") && !url.contains("https"))
		{
			// A url passes if it contains "http" anywhere, which every https url also does.
			Log.e("dalvotor_sdk", "image url is err " + url);
			return;
		}
		// 检查缓存是否存在
		if (cache != null && cache.containsKey(url))
		{
			// A null value here is the marker that a download is still running, not a missing
			// entry, since containsKey already matched.
			Bitmap bitmap = (Bitmap) cache.get(url);
			if (bitmap == null)
			{
				//当下载线程尚未完成，等待线程执行完成后再做监控
				new Thread(new ImageCacheWaiter(url,img)).start();
			}
			else
			{
				img.setImageBitmap(bitmap);
			}
		}
		else
		{
			// The marker goes in before the download starts, so a second display of the same url
			// meanwhile waits instead of downloading again.
			putCache(url,null);
			img.setImageDrawable(placeholder);
			//启动下载任务			
			startDownload(context,url,img,cornor);	
		}
	}

	private synchronized static void putCache(String url,Bitmap bitmap)
	{
		cache.put(url,bitmap);
	}

	/**
	 * Blocking, so call it off the main thread. It makes up to two attempts, and a non-200 status
	 * or an IO error moves on to the next one. If both fail, it returns the dalvotor_nodata_cat
	 * drawable instead.
	 */
	static Bitmap downloadBitmap(Context context,String url)
	{
        Bitmap bitmap = null;

	    final HttpClient client = createHttpClient(context);
	    
	    if(client == null)
	    {
			bitmap= toBitmap(context.getResources().getDrawable(context.getResources().getIdentifier("dalvotor_nodata_cat", "drawable", context.getPackageName())));
	    }
	    else
	    {
		    final HttpGet getRequest = new HttpGet(url);
	
		    
		    for(int i = 0 ; i < 2 ; i ++)
		    {
		        try {
		        	
		            HttpResponse response = client.execute(getRequest);
		            int statusCode = response.getStatusLine().getStatusCode();
		            Logger.d("status == " + statusCode);
		            if (statusCode == HttpStatus.SC_OK) { 
		                final HttpEntity entity = response.getEntity();
		                InputStream inputStream = entity.getContent(); 
		                final BitmapFactory.Options options = new BitmapFactory.Options();
		                // RGB_565 keeps 2 bytes per pixel and inSampleSize 2 halves each side, so
		                // an 800x600 image decodes to 400x300, about 240,000 bytes instead of 1.92
		                // MB at full size in ARGB_8888.
		                options.inPreferredConfig = Bitmap.Config.RGB_565;  
		                options.inSampleSize = 2;
						// A stream that cannot be decoded yields null, which is returned as is
						// without the fallback drawable.
						bitmap= BitmapFactory.decodeStream(inputStream, null, options);
						inputStream.close();
						client.getConnectionManager().shutdown();
						return bitmap;
		            }
		            // Reading out a non-200 body releases the connection so the next attempt can
		            // reuse the client.
		            EntityUtils.consume(response.getEntity());
		        } catch (ClientProtocolException e) {
		            Logger.d(e.getMessage());
		        } catch (IOException e) {
		            Logger.d(e.getMessage());
		        } 
		    }
		    client.getConnectionManager().shutdown();
		    if(bitmap == null)
		    {
				bitmap= toBitmap(context.getResources().getDrawable(context.getResources().getIdentifier("dalvotor_nodata_cat", "drawable", context.getPackageName())));
		    }
	    }
		return bitmap;		
	}	
   
    private static boolean isWapNetwork(Context context)
    {
        // Uses the literal name behind Context.CONNECTIVITY_SERVICE.
        NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
        if(networkInfo == null)
        {
        	return false;
        }
        String extroInfo = networkInfo.getExtraInfo();

        if(extroInfo!=null)
        {
        	// The extra info of a mobile network is its access point name; only these three WAP
        	// names, in any letter case, count.
        	return "cmwap".equalsIgnoreCase(extroInfo) || "3gwap".equalsIgnoreCase(extroInfo) || "uniwap".equalsIgnoreCase(extroInfo);
        }
        return false;
    }

	
	
	static Bitmap toRoundedCorners(Bitmap bitmap,int cornor)
	{
		
		// The output is ARGB_8888 so the corners outside the rounded rectangle can stay
		// transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),Bitmap.Config.ARGB_8888);
		 
		 Canvas canvas = new Canvas(output);
		 
		 final int color = 0xff424242;
		 final Paint paint = new Paint();
		 final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		 final RectF rectF = new RectF(rect);
		 final float roundPx = cornor;
		 
		 paint.setAntiAlias(true);
		 canvas.drawARGB(0, 0, 0, 0);
		 paint.setColor(color);
		
		 // This opaque shape is the mask: with SRC_IN the next draw keeps bitmap pixels only where
		 // the mask has alpha, so the mask color itself never shows.
		 canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		 
		 paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		 canvas.drawBitmap(bitmap, rect, rect, paint);
		 
		 return output;
	}

	private static void startDownload(Context context,String url,ImageView img,int cornor)
	{			
		NetWorkThreadManager.getInstance().execute(new ImageDownloader(url,context,cornor,img));

	}
}
