/*
 * Runs a runtime permission request in its own activity and reports the granted and refused
 * permissions to a callback. startGrantActivity keeps the callback in a static field and packs the
 * already granted list, the list to request and the request code into one bundle in the intent.
 * onCreate unpacks the bundle and asks PermissionUtil to request the listed permissions.
 * onRequestPermissionsResult appends new grants to the static granted list, collects refusals,
 * calls the callback and finishes. Because the callback is static, a second start before the first
 * answer replaces it.
 */
package cn.dalvotor.commonsdk.module.permission.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import cn.dalvotor.commonsdk.api.CommonSdkPermissionCallBack;
import cn.dalvotor.commonsdk.util.PermissionUtil;
import cn.dalvotor.commonsdk.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class PermissionGrantActivity extends Activity {

    /**
     * Filled in onCreate and appended to in onRequestPermissionsResult, so the reported granted
     * array holds both earlier grants and new ones.
     */
    private static ArrayList grantedPermissions;
    /**
     * Kept static because a callback object cannot travel in the intent; it is set by
     * startGrantActivity and cleared by the first result.
     */
    private static CommonSdkPermissionCallBack callback;

    /**
     * 申请权限：
     * grantPermissions : 已经获取的权限
     * rejectPermissions : 需要请求获取的权限
     **/
    public static void startGrantActivity(Activity activity, ArrayList grantPermissions, ArrayList rejectPermissions, final int requestCode, CommonSdkPermissionCallBack callbacks) {
        // Checked before the callback is stored or the screen is started, so a bad code fails in
        // the caller and leaves no state behind.
        if (requestCode < 0) {
            throw new IllegalArgumentException("requestCode should be >= 0");
        }
        callback = callbacks;
        Intent intent = new Intent(activity, PermissionGrantActivity.class);

        Bundle bundle = new Bundle();

        // This loop only logs each permission that is about to be requested.
        Iterator iterator = rejectPermissions.iterator();
        while (iterator.hasNext()) {
            String permission = (String) iterator.next();
            LogUtil.log("申请权限：" + permission);

        }

        bundle.putStringArrayList("grantPermissions", grantPermissions);
        bundle.putStringArrayList("rejectPermissions", rejectPermissions);
        bundle.putInt("requestCode", requestCode);
        // All values sit in one nested bundle under a single key, and onCreate reads them back
        // from that key.
        intent.putExtra("dalvotor_permissionBundle", bundle);

        // A plain start, not for result: the answer comes back through the static callback.
        activity.startActivity(intent);

    }


    /**
     * {@link Activity#shouldShowRequestPermissionRationale(String)}
     *
     * @return true：用户拒绝了权限请求;false：用户选择了不再提示
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        // Before API 23 there is no runtime prompt, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the activity was launched by startGrantActivity; the bundle is read without a
        // null check.
        Bundle bundle = getIntent().getBundleExtra("dalvotor_permissionBundle");
        grantedPermissions = bundle.getStringArrayList("grantPermissions");
        ArrayList rejectPermissions = bundle.getStringArrayList("rejectPermissions");

        // If the bundle has no request code, 1 is used. A screen the system recreates (after a
        // rotation, say) still gets the result of its first request; asking again would be
        // answered at once with empty lists.
        if (savedInstanceState == null) {
            PermissionUtil.requestPermissions(this, (String[]) rejectPermissions.toArray(new String[rejectPermissions.size()]), bundle.getInt("requestCode", 1));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Taken out of the static field, so that it no longer holds the caller once answered.
        CommonSdkPermissionCallBack callback = PermissionGrantActivity.callback;
        PermissionGrantActivity.callback = null;
        if (callback != null) {
            ArrayList newRejectPermissions = new ArrayList();

            // The system delivers empty arrays when the request is interrupted; the callback then
            // gets two nulls.
            if (permissions.length < 1) {
                LogUtil.log("没有授权权限");
                callback.OnPermissionResult(null, null);
                finish();
                return;
            }

            // permissions[i] pairs with grantResults[i]; e.g. {CAMERA, RECORD_AUDIO} with
            // {GRANTED, DENIED} adds CAMERA to the granted list and RECORD_AUDIO to the refused
            // list.
            for (int i = 0; i < permissions.length; i++) {
                LogUtil.log("本次申请权限为：" + permissions[i]);
                LogUtil.log("结果为：" + (grantResults[i] == PackageManager.PERMISSION_GRANTED ? "成功" : "拒绝"));
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i]);
                } else {
                    newRejectPermissions.add(permissions[i]);
                }
            }
            String[] grantedPermissionsArray = (String[]) grantedPermissions.toArray(new String[grantedPermissions.size()]);
            String[] rejectPermissionsArray = (String[]) newRejectPermissions.toArray(new String[newRejectPermissions.size()]);

            // An empty list is passed as null, not as an empty array; e.g. all refused with
            // nothing granted earlier gives (null, refused array).
            callback.OnPermissionResult(grantedPermissions.size() == 0 ? null : grantedPermissionsArray, newRejectPermissions.size() == 0 ? null : rejectPermissionsArray);
        }
        // Reached even when no callback was set, so the screen always closes after a result.
        finish();

    }

}
