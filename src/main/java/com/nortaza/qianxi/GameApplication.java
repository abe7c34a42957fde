/*
 * At process start, before any activity, initialises the games API and then the plugins.
 * AdvertTest calls onCreate again to rebuild the advert listeners.
 */
package com.nortaza.qianxi;

import android.app.Application;

import cn.dalvotor.commonsdk.CommonSdkManger;

/**
 * 应用启动时初始化融合 SDK 的渠道与广告
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CommonSdkManger.getInstance().initGamesApi(this);
        CommonSdkManger.getInstance().initPluginInAppcation(this, this);
    }
}
