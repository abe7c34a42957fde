/*
 * Shows a remote image in an ImageView, keeping a file cache in the app's external "go_img"
 * directory. display names the cache file with SignUtil.sign(url). If the cached file decodes,
 * display posts an ImageResult to mainHandler at once; otherwise it starts DownloadTask, which
 * calls download and saveToCache and posts the same way. Each create call makes a new loader that
 * holds the application context.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.dalvotor.commonsdk.util.log.LogUtil;
import cn.dalvotor.commonsdk.util.encode.sign.SignUtil;

public class ImageLoader {
	/**
	 * Bound to the main looper explicitly, so ImageHandler gets results on the UI thread whichever
	 * thread posts them.
	 */
	Handler mainHandler = new ImageHandler(this, Looper.getMainLooper());

	private Context context;

	private ImageLoader(Context context) {
		// The application context is kept, so the loader does not hold the caller's activity.
		this.context = context.getApplicationContext();
	}

	public static ImageLoader create(Context context) {
		return new ImageLoader(context);
	}

	/**
	 * 读取本地已经下载完的图片,.
	 */
	private Bitmap loadLocalBitmap(String fileName) {
		Bitmap bitmap = null;
		// The path is the external files dir, then "go_img", then fileName.
		String localPath = context.getExternalFilesDir("go_img").getAbsolutePath() + File.separator + fileName;
		LogUtil.info("dalvotor_common", "本地完整路径.." + localPath);

		File file = new File(localPath);

		// A missing file, a directory, an unreadable file or one that does not decode all give
		// null, and display then downloads.
		if (file.exists() && file.isFile()) {
			byte[] data = readFile(localPath);
			if (data != null && data.length > 0) {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		} else {
			LogUtil.error("dalvotor_common", "文件不存在");
		}
		return bitmap;
	}

	/**
	 * 加载图片到对应imageview上显示,如果有本地缓存则从本地读取.
	 */
	public void display(String url, ImageView imageView, ImageLoadCallback imageCallback) {
		// The same name is passed to DownloadTask, so saveToCache writes where the next lookup
		// reads.
		String fileName = SignUtil.sign(url); //只是那么做一下名字
		Bitmap localBitmap = loadLocalBitmap(fileName);
		// A cache hit still goes through the handler, so callers get results by one route.
		if (localBitmap != null) {
			LogUtil.debug("dalvotor_common", "使用本地的图片");
			Message message = new Message();
			message.obj = new ImageResult(imageView, localBitmap, imageCallback);
			mainHandler.sendMessage(message);
		} else {
			//本地无图片,从网络读取.
			LogUtil.info("dalvotor_common", "本地无缓存文件,从网络下载");
			new Thread(new DownloadTask(this, url, fileName, imageView, imageCallback)).start();
		}
	}


	/**
	 * @description： 保存到缓存
	 */
	public void saveToCache(String fileName, byte[] data) {
		FileOutputStream fileOutputStream = null;
		try {
			// Overwrites any file of that name; errors are only logged, so a failed write does not
			// stop the download result from being shown.
			final File storePath = new File(context.getExternalFilesDir("go_img"), fileName);
			fileOutputStream = new FileOutputStream(storePath);
			fileOutputStream.write(data, 0, data.length);
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (Exception e) {
					LogUtil.printStackTrace(e);
				}
			}
		}
	}


	public byte[] download(String imageUrl) {
		HttpURLConnection conn = null;
		byte[] data = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(imageUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			// Sets a 5000 ms (5 s) connect timeout.
			conn.setConnectTimeout(5000);
			conn.connect();
			// Only status 200 yields data; any other status or exception returns null, which
			// DownloadTask treats as failure.
			if (conn.getResponseCode() == 200) {
				byteArrayOutputStream = new ByteArrayOutputStream();
				inputStream = conn.getInputStream();
				byte[] buffer = new byte[1024];
				int len;
				// Reads in 1024-byte chunks until -1; e.g. a 2500-byte body arrives as 1024, 1024
				// and 452.
				while ((len = inputStream.read(buffer)) != -1) {
					byteArrayOutputStream.write(buffer, 0, len);
				}
				data = byteArrayOutputStream.toByteArray();
			}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		} finally {
			try {
				if (inputStream != null) inputStream.close();
				if (byteArrayOutputStream != null) byteArrayOutputStream.close();
			} catch (Exception e) {
				LogUtil.printStackTrace(e);
			}
		}
		return data;
	}

	/**
	 * Returns null on any read error and an empty array for an empty file; loadLocalBitmap rejects
	 * both.
	 */
	public byte[] readFile(String filePath) {
		byte[] data = null;
		FileInputStream fileInputStream = null;
		ByteArrayOutputStream outStream = null;
		try {
			fileInputStream = new FileInputStream(new File(filePath));
			outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = fileInputStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			data = outStream.toByteArray();
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		} finally {
			try {
				if (fileInputStream != null) fileInputStream.close();
				if (outStream != null) outStream.close();
			} catch (Exception e) {
				LogUtil.printStackTrace(e);
			}
		}
		return data;
	}
}
