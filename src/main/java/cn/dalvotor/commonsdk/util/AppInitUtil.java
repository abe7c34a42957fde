/*
 * Resolves resource ids by name at runtime, through the Context stored by init, and always in the
 * app's own package.
 */
package cn.dalvotor.commonsdk.util;

import android.content.Context;

/**
 * 按名称查资源 id（getIdentifier），init 后可用
 */
public class AppInitUtil {

    private static Context context;

    public static void init(Context context) {
        AppInitUtil.context = context;
    }

    public static int getLayoutId(String name) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers must
        // treat 0 as not found.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getViewId(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
