/*
 * Resolves the channel id from a chain of sources, stopping at the first non-empty one: the static
 * channelId, the fromId held by ApiClient, a value saved under key_channelid when the manifest
 * allows changing it, then packaged resources. getChannelIdFromResources and isChannelIdChangeable
 * can also be called on their own.
 */
package cn.dalvotor.commonsdk.httpdns.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.commonsdk.util.SpUtils;
import cn.dalvotor.commonsdk.util.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ChannelIdHelper {
	
	private static String channelId;

	public static String getChannelId(Context context) {
		if (!TextUtils.isEmpty(channelId))
			return channelId;

		if (!TextUtils.isEmpty(ApiClient.getInstance(context).getFromId()))
			return ApiClient.getInstance(context).getFromId();

		if (isChannelIdChangeable(context)) { //如果是可以改变包id，那么先取存储的包id，如果为空，再从其他地方取值
			LogUtil.log("第二demo改变包id");
			// This local shadows the static channelId field.
			String channelId = SpUtils.getStringValue(context, "key_channelid");
			if (!TextUtils.isEmpty(channelId)) {
				LogUtil.log("储存的包id是" + channelId);
				return channelId;
			}
		}
		// An empty stored value falls through to the packaged sources, as does an id that may not
		// change.
		return getChannelIdFromResources(context);
	}

	/**
	 * Sources in order: channelId from assets DalvotorChannel.data, then dalvotor_package_id from
	 * META-INF dalvotorConfig.properties, then manifest meta-data DALVOTOR_ChanleId. If the assets file
	 * exists, its value is returned even when null.
	 */
	public static String getChannelIdFromResources(Context context) {
		String packageId = null;
		// getResource with a leading slash looks up an absolute path on the class loader of the
		// context's class, so these checks look for files packed with the app's classes rather
		// than going through AssetManager.
		if (context.getClass().getResource("/assets/DalvotorChannel.data") != null) { //首先从assets文件夹下面获取
			packageId = PhoneInfoUtil.getAssetsPropertiesData(context, "DalvotorChannel.data", "channelId");
		} else {
			if (context.getClass().getResource("/META-INF/dalvotorConfig.properties") != null) { //其次是获取广告META-INF的包id
				Properties properties = new Properties();
				// try-with-resources closes the stream whether load succeeds or throws.
				try (InputStream in = context.getClass().getResourceAsStream("/META-INF/dalvotorConfig.properties")) {
					properties.load(in);
					LogUtil.log("第四是获取广告META-INF的包id");
					packageId = properties.getProperty("dalvotor_package_id");
					// Returns even when the key is missing and the value is null, so the manifest
					// is then not consulted; an IOException instead falls through to the manifest.
					return packageId;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			//最后再获取xml配置里面的包id
			LogUtil.log("第五再获取xml配置里面的包id");
			packageId = PhoneInfoUtil.getMetaData(context, "DALVOTOR_ChanleId");
		}

		return packageId;
	}	

	/**
	 * 判断包id是否可改变
	 * @param context
	 * @return
	 */
	public static boolean isChannelIdChangeable(Context context) {
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// False when the key, or all meta-data, is absent.
			return applicationInfo.metaData != null && applicationInfo.metaData.getBoolean("DALVOTOR_IsChange_ChanleId", false); //是否允许变更包
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return false;
	}

}
