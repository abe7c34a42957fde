/*
 * Inherits the permission checks and requests of com.dalvotor.utils.PermissionUtil and adds one
 * query for showing a rationale.
 */
package cn.dalvotor.commonsdk.util;

import android.app.Activity;

import cn.dalvotor.commonsdk.module.permission.impl.PermissionGrantActivity;

/**
 * com.dalvotor.utils.PermissionUtil 的权限检查与申请，另加是否应说明权限用途
 */
public class PermissionUtil extends com.dalvotor.utils.PermissionUtil {

    public static boolean shouldShowRequestPermissionRationaleCompat(Activity activity, String permission) {
        // Gives exactly the answer of PermissionGrantActivity.shouldShowRationale.
        return PermissionGrantActivity.shouldShowRationale(activity, permission);
    }
}
