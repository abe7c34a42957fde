/*
 * Gives AppInitUtil's static lookups a singleton form.
 */
package cn.dalvotor.commonsdk.util.tools;

import cn.dalvotor.commonsdk.util.AppInitUtil;

/**
 * AppInitUtil 的资源查找，以 getInstance().getLayoutId/getId 的形式
 */
public class ResourceUtil extends AppInitUtil {

    private static final ResourceUtil instance = new ResourceUtil();

    public static ResourceUtil getInstance() {
        return instance;
    }

    public static int getId(String name) {
        // Same as getViewId, so it also needs AppInitUtil.init first and returns 0 for unknown
        // names.
        return getViewId(name);
    }
}
