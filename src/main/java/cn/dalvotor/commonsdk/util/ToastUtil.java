/*
 * Shows a toast by handing the context and text to StrUtil.toastInfo.
 */
package cn.dalvotor.commonsdk.util;

import android.content.Context;

import com.dalvotor.utils.util.StrUtil;

public class ToastUtil {

    public static void show(Context context, String msg) {
        StrUtil.toastInfo(context, msg);
    }
}
