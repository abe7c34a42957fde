/*
 * Dialog button that sends the user to the install settings through the activity, without
 * finishing it or calling the callback.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.content.DialogInterface;

class SettingsClickListener implements DialogInterface.OnClickListener {
	final Go_OPermissionActivity activity;

	SettingsClickListener(Go_OPermissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openInstallSettings();
	}
}
