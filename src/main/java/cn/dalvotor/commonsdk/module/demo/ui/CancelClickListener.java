/*
 * Dismisses the environment dialog without storing anything, unlike the confirm path.
 */
package cn.dalvotor.commonsdk.module.demo.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final MySwitchEnvironmentDialog dialog;
	CancelClickListener(MySwitchEnvironmentDialog switchDialog)
	{
		this.dialog = switchDialog;
	}
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
