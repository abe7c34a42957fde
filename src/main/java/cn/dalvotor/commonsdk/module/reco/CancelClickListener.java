/*
 * Negative button of the install-permission dialog. It reports denial to the static callback when
 * one is set, then finishes the activity in either case.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final Go_OPermissionActivity activity;

	CancelClickListener(Go_OPermissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (Go_OPermissionActivity.callback != null) {
			Go_OPermissionActivity.callback.onDenied();
		}
		activity.finish();
	}
}
