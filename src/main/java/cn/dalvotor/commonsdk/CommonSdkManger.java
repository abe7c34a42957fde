/*
 * Game entry point: returns the manager that SdkManagerProvider gives for a null argument.
 */
package cn.dalvotor.commonsdk;

import cn.dalvotor.commonsdk.module.manager.SdkManagerProvider;

/**
 * 游戏接入入口
 */
public class CommonSdkManger {
    public static ISdkManager getInstance() {
        return SdkManagerProvider.getInstance(null);
    }
}
