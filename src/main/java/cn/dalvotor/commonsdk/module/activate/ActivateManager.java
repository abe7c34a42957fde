/*
 * Decides whether to launch a background activation request by checking two records of activation:
 * the "activate" preference value and a JSON object read through SpUtils.getInFileValue. The JSON
 * object holds one entry per package-and-channel key. getInstance must be called first, because it
 * fixes the activity and the key that every other method reads. When external storage is mounted
 * and write permission is granted, checkActivation copies a "true" preference into the JSON
 * object. Otherwise it runs an ActivateTask on the network thread pool. saveActivateFlag adds a
 * status for the key only when none is recorded yet.
 */
package cn.dalvotor.commonsdk.module.activate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;
import cn.dalvotor.commonsdk.util.PermissionUtil;
import cn.dalvotor.commonsdk.util.SpUtils;
import cn.dalvotor.commonsdk.util.thread.pool.NetWorkThreadManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivateManager
{
	/**
	 * Package name followed directly by the channel id. It is set once, on the first getInstance
	 * call, and is shared as static state.
	 */
	static String packageChannelKey;
	private static ActivateManager instance;
	private static Activity activity;
	/**
	 * Only the first call stores its activity and builds the key; later calls ignore their
	 * argument and return the same instance.
	 */
	public static ActivateManager getInstance(Activity currentActivity)
	{
		if (instance == null)
		{
			instance = new ActivateManager();
			activity = currentActivity;
			packageChannelKey = activity.getPackageName() + CommonSdkClientConfigInfo.getInstance(activity).getChannelId();
		}
		return instance;
	}
	/**
	 * Returns without writing unless storage is mounted and write permission is held. An existing
	 * entry for the key is never overwritten, so the first recorded status stays. A parse failure
	 * leaves the stored text unchanged.
	 */
	final void saveActivateFlag(boolean status, Context context)
	{
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return;
		if (!PermissionUtil.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			return;
		if (TextUtils.isEmpty(SpUtils.getInFileValue()))
		{
			JSONObject json = new JSONObject();
			try
			{
				json.put(packageChannelKey, status);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			SpUtils.saveInFileValue(json.toString(), context);
		}
		else
		{
			try
			{
				JSONObject json = new JSONObject(SpUtils.getInFileValue());
				if (!json.has(packageChannelKey))
				{
					json.put(packageChannelKey, status);
					SpUtils.saveInFileValue(json.toString(), context);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
	private void requestActivation(Activity activity)
	{
		NetWorkThreadManager.getInstance().execute(new ActivateTask(this, activity));
	}
	/**
	 * With storage mounted and permission held, a request is made only when the JSON object has no
	 * entry for the key and the preference is not "true". Any recorded entry, true or false, ends
	 * the check.
	 */
	public void checkActivation()
	{
		// Without mounted storage only the preference is consulted. Example: a preference of
		// "false" leads to a request.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			if (!SpUtils.getStringValue(activity, "activate").equals("true"))
			{
				requestActivation(activity);
			}
		}
		else
		{
			if (PermissionUtil.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				if (TextUtils.isEmpty(SpUtils.getInFileValue()))
				{
					JSONObject json = new JSONObject();
					try
					{
						json.put(packageChannelKey, true);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					// For example, an empty stored value plus a "true" preference saves {key:true}
					// and sends no request.
					if (SpUtils.getStringValue(activity, "activate").equals("true"))
					{
						SpUtils.saveInFileValue(json.toString(), activity);
					}
					else
					{
						requestActivation(activity);
					}
				}
				else
				{
					try
					{
						JSONObject json = new JSONObject(SpUtils.getInFileValue());
						if (!json.has(packageChannelKey))
						{
							if (SpUtils.getStringValue(activity, "activate").equals("true"))
							{
								json.put(packageChannelKey, true);
								SpUtils.saveInFileValue(json.toString(), activity);
							}
							else
							{
								requestActivation(activity);
							}
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
			else if (!SpUtils.getStringValue(activity, "activate").equals("true"))
			{
				requestActivation(activity);
			}
		}
	}
}
