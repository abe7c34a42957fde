/*
 * Static device and input checks: the name of the current process, signs of root, and the checksum
 * of an 18-digit ID number.
 */
package cn.dalvotor.commonsdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.File;

public class Utils {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * This string is indexed by the weighted sum modulo 11, so its eleven characters cover every
     * remainder from 0 to 10.
     */
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * 当前进程名，找不到时为 null
     */
    public static String getProcessName(Context context) {
        // Walks the running app processes and matches them by pid. A missing service or an empty
        // process list gives null.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * 设备是否已 root：test-keys 编译或存在 su
     */
    public static boolean isRooted() {
        // Returns at the first sign found. Build.TAGS can be null, hence the guard before
        // contains.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/", "/vendor/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 18 位身份证号：前 17 位数字，末位为按加权和算出的校验码（X 不分大小写）
     */
    public static boolean isIdCardValid(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Example: seventeen 1s give a weighted sum of 100, and 100 % 11 = 1, which selects code
        // '0', so "111111111111111110" passes. A lower-case x also matches, through toUpperCase.
        return ID_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
