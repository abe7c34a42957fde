/*
 * On a confirm click, copies the dialog's app, game and channel id fields and its environment
 * choice into the dialog's shared config object, then posts a ConfirmRunnable to the UI thread.
 */
package cn.dalvotor.commonsdk.module.demo.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener
{
	final MySwitchEnvironmentDialog dialog;
	ConfirmClickListener(MySwitchEnvironmentDialog switchDialog)
	{
		this.dialog = switchDialog;
	}
	@Override
	public void onClick(View v)
	{
		dialog.configInfo.setAppId(dialog.appIdInput.getText().toString());
		dialog.configInfo.setGameId(dialog.gameIdInput.getText().toString());
		dialog.configInfo.setChannelId(dialog.channelIdInput.getText().toString());
		// Any state other than the test button being checked is stored as the official
		// environment.
		if (dialog.testRadio.isChecked())
		{
			dialog.configInfo.setTestEnvironment(true);
		}
		else
		{
			dialog.configInfo.setTestEnvironment(false);
		}
		dialog.activity.runOnUiThread(new ConfirmRunnable(this));
	}
}
