/*
 * Points SpUtils at the given context and initialises AppInitUtil with that context's application
 * context. prepare is the same call, made with an activity.
 */
package cn.dalvotor.commonsdk.module.bootstrap.core;

import android.app.Activity;
import android.content.Context;

import cn.dalvotor.commonsdk.util.AppInitUtil;
import cn.dalvotor.commonsdk.util.SpUtils;

/**
 * 让共用工具（SpUtils 的 context、资源查找）对该 context 就绪，供 init 之前的重新登录或 Application 阶段的广告使用
 */
public class SdkBootstrap {

    public static void init(Context context) {
        SpUtils.setContext(context);
        AppInitUtil.init(context.getApplicationContext());
    }

    public static void prepare(Activity activity) {
        init(activity);
    }
}
