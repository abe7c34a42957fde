/*
 * Checks and requests Android runtime permissions by reaching ContextCompat and ActivityCompat
 * through reflection. It tries the support-library package first and the AndroidX package second,
 * so either library may be present. If neither is found, checkPermission reports the permission as
 * granted and requestPermissions does nothing. goToSetting shows a dialog that either finishes the
 * activity or opens this app's system details page so permissions can be granted by hand.
 */
package com.dalvotor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.dalvotor.utils.futils.FLogger;

import java.lang.reflect.Method;

public class PermissionUtil  {

    private int REQUEST_READPHONE = 1;
    private Activity  mActivity;

    private static int REQUEST_CODE_PERMISSION = 0x99;



    public PermissionUtil() {

    }

    // check Permission
    public static boolean checkPermission(Context ctx, String permission) {

        Class<?> claszz = null;
        try {
            claszz = Class.forName("android.support.v4.content.ContextCompat");

        } catch (Exception e) {
        }
        if (claszz == null) {
            try {
                claszz = Class.forName("androidx.core.content.ContextCompat");

            } catch (Exception e) {
            }
        }
        // With no compat class the check cannot run, so the permission is treated as granted.
        if (claszz == null) {
            // SDK not support ContextCompat
            return true;
        }

        try {
            Method getMethod = claszz.getMethod("checkSelfPermission", Context.class,String.class);
            // checkSelfPermission is static, hence the null receiver; the Integer result is
            // unboxed for the comparison below.
            Integer callResult = (Integer) getMethod.invoke(null, ctx,permission);

            if (callResult != PackageManager.PERMISSION_GRANTED) {
                // A denied permission is only logged together with the manifest entry to add;
                // nothing is requested, and the caller gets false.
                FLogger.d("请在AndroidManifest.xml文件中添加"+":\n"+"<uses-permission android:name=\""+ permission+"\" />");
                return false;
            }
        } catch (Exception e) {

            FLogger.d("Exception while check has permission "+ permission + " Exception:"+e);
            // A reflection failure also yields true, the same result as a missing compat class.
            return true;

        }

        return true;

    }

    public static void goToSetting(final Activity activity) {
        new AlertDialog.Builder(activity).setTitle("权限授权")
                .setMessage("为了更好的体验游戏，请点击\"权限\"，打开所必要的电话手机信息权限。感谢您的支持")
                .setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining closes the whole calling activity, not just the dialog.
                        activity.finish();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI opens the details page of this app itself in system settings.
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                intent.setData(uri);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        }).show();
    }

    // request missing Permissions
    public static void requestPermissions(Activity activity,String []permission,int requestCode) {

        Class<?> claszz;
        try {
            claszz = Class.forName("android.support.v4.app.ActivityCompat");

        }catch (Exception e){
            claszz = null;
        }

        if(claszz==null){
            try {
                claszz = Class.forName("androidx.core.app.ActivityCompat");

            } catch (Exception e) {
                claszz = null;
            }
        }
        // With neither ActivityCompat present no request is made, so the activity never gets a
        // permission result for requestCode.
        if(claszz == null)
            return;

        try {
            Method getMethod = claszz.getMethod("requestPermissions", Activity.class,String[].class,int.class);
            // Also static, hence the null receiver; requestCode returns in the activity's
            // permission-result callback, where the grants can be checked.
            getMethod.invoke(null,activity,permission,requestCode);
        } catch (Exception e) {
            FLogger.d(" Exception:"+e);
        }


    }

    /**
     * Opens the same app details page as goToSetting's positive button, but through mActivity.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + mActivity.getPackageName());
        intent.setData(uri);
        mActivity.startActivity(intent);
    }



    /**
     * Returns true only if every entry equals PERMISSION_GRANTED, so an empty array also gives
     * true.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
