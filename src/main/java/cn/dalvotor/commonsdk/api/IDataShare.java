/*
 * Returns a raw HashMap, the same untyped map type ApiClient.sdkInit accepts.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import java.util.HashMap;

/**
 * 渠道向融合初始化补充的参数
 */
public interface IDataShare {
    HashMap getDataMap(Activity activity, Object params);
}
