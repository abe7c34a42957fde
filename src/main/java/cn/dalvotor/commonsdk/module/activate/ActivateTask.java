/*
 * Sends one activation request on whatever thread runs it. Only result code 0 records success,
 * first in the "activate" preference and then through the manager's saveActivateFlag. Any other
 * code leaves both untouched.
 */
package cn.dalvotor.commonsdk.module.activate;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.util.SpUtils;

// 静默激活：请求服务器激活本设备，成功后记下 "activate" 偏好和外部文件标记
class ActivateTask implements Runnable
{
	final ActivateManager manager;
	final Activity activity;

	ActivateTask(ActivateManager manager, Activity activity)
	{
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void run()
	{
		ResultInfo result = ApiClient.getInstance(activity).activate();
		if (result.code == 0)
		{
			SpUtils.setStringValue(activity, "activate", "true");
			manager.saveActivateFlag(true, activity);
		}
	}
}
