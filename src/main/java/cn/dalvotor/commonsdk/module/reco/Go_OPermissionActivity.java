/*
 * Obtains the install-unknown-apps permission on Android O and later and reports the outcome
 * through the static callback. onCreate requests REQUEST_INSTALL_PACKAGES with code 1. If it is
 * granted, onGranted runs and the screen finishes. If it is refused, a dialog is shown whose
 * Settings button leads to openInstallSettings, and onActivityResult then reports the outcome and
 * finishes. Below O the activity finishes at once without calling back.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import cn.dalvotor.commonsdk.util.log.LogUtil;

@SuppressLint("NewApi")
public class Go_OPermissionActivity extends Activity {

	/**
	 * Public and static so the caller sets it before launching; nothing here clears it, so it
	 * stays set across launches.
	 */
	public static InstallPermissionCallback callback;

	private void showInstallDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(Go_OPermissionActivity.this);
		// Uses the Material alert theme on Lollipop and later, and Holo light before.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(this,android.R.style.Theme_Material_Light_Dialog_Alert);
		}else{
			builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		}
		builder.setTitle("安装提示");
		builder.setMessage("为了正常安装此游戏,请点击设置按钮,允许安装未知来源应用");
		builder.setPositiveButton("设置", new SettingsClickListener(this));
		builder.setNegativeButton("取消", new CancelClickListener(this));
		dialog = builder.create();
		dialog.show();
	}

	public void openInstallSettings() {
		// The "package:" URI opens the settings page for this app only; code 1 ties the result to
		// onActivityResult.
		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
		startActivityForResult(intent, 1);
	}

	AlertDialog dialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with code 1 counts as granted; any other result, such as backing out,
		// calls onDenied.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			//继续安装后续操作
			if (callback != null) {
				callback.onGranted();
			}
		} else {
			if (callback != null) {
				callback.onDenied();
			}
		}
		finish();
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},1);
		}else{
        	this.finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode){
			case 1:
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					// 用户允许安装未知来源应用
					LogUtil.info("dalvotor_common", "动态申请成功");
					if (callback != null) {
						callback.onGranted();
						finish();
					}
				}
				else{
					// 用户不同意,向用户展示该权限作用
					LogUtil.info("dalvotor_common", "动态申请失败,弹对话框");
					showInstallDialog();
				}
				break;
		}
	}
}
