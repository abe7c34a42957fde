/*
 * ImplCallbackImpl implements this by logging in to the combined server.
 */
package cn.dalvotor.commonsdk.api;

import org.json.JSONObject;

/**
 * 渠道登录成功后交给融合登录
 */
public interface ImplCallback {
    void onLoginSuccess(String uid, String userName, JSONObject ext, String token, String msg);
}
