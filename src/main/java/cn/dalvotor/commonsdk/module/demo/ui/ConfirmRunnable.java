/*
 * Reads the confirmed values from the dialog through its listener, stores the channel id, sets the
 * static ApiUrls.testMode, then dismisses the dialog.
 */
package cn.dalvotor.commonsdk.module.demo.ui;

import cn.dalvotor.commonsdk.httpdns.config.ApiUrls;

import com.dalvotor.utils.SpUtils;

/**
 * Applies the confirmed values: the channel id is stored as key_channelid (read back when the
 * manifest allows changing it) and the environment switches ApiUrls.testMode.
 */
class ConfirmRunnable implements Runnable
{
	final ConfirmClickListener listener;
	ConfirmRunnable(ConfirmClickListener listener)
	{
		this.listener = listener;
	}
	@Override
	public void run()
	{
		MySwitchEnvironmentDialog dialog = listener.dialog;
		SpUtils.setStringValue(dialog.activity, "key_channelid", dialog.configInfo.getChannelId());
		// getBaseUrl reads this static field on every call, so later requests switch host at once
		// unless dalvotor.api.base is set.
		ApiUrls.testMode = dialog.configInfo.isTestEnvironment();
		dialog.dismiss();
	}
}
