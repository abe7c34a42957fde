/*
 * Reported by the permission dialog's buttons; CancelClickListener calls onDenied.
 */
package cn.dalvotor.commonsdk.module.reco;

/**
 * Result of Go_OPermissionActivity: the app may install unknown-source packages, or not.
 */
public interface InstallPermissionCallback {
	void onGranted();

	void onDenied();
}
