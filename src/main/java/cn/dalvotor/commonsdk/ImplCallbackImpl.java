/*
 * Takes a channel's successful login and turns it into a login against the combined server, off
 * the UI thread. It calls ApiClient.login and stores the returned userId in the shared
 * CommonBackLoginInfo. It then reports register and login events to the advert manager and starts
 * the login log uploader. Success or failure goes to the game callback on the UI thread. Whether
 * the game sees a first login or an account switch depends on whether a userId was already stored
 * before the request.
 */
package cn.dalvotor.commonsdk;

import android.app.Activity;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.module.advert.AdvertManager;
import cn.dalvotor.commonsdk.module.advert.impl.AdvertStatusEnum;
import cn.dalvotor.commonsdk.module.advert.upload.LoginLogUploader;
import cn.dalvotor.commonsdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道登录成功后向融合服务端登录，结果交给游戏回调
 */
public class ImplCallbackImpl implements ImplCallback {
    /**
     * The activity gives ApiClient its context and gives the callbacks their UI thread.
     */
    final Activity activity;
    final CommonSdkCallBack callBack;
    /**
     * May be null, in which case no advert events are reported.
     */
    final AdvertManager advert;

    public ImplCallbackImpl(Activity activity, CommonSdkCallBack callBack, CommonInterface platform, AdvertManager advert) {
        this.activity = activity;
        this.callBack = callBack;
        this.advert = advert;
    }

    @Override
    public void onLoginSuccess(final String uid, final String userName, final JSONObject ext, final String token, String msg) {
        // ApiClient.login blocks on network I/O, so it runs on a new thread; each login success
        // starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 已有登录用户时为切换账号
                final boolean relogin = !TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId);
                ResultInfo result = ApiClient.getInstance(activity).login(uid, userName, ext);
                JSONObject data = null;
                if (result.code == 0) {
                    try {
                        data = new JSONObject(result.data);
                        // Stored before the game callback, so a later onLoginSuccess treats its
                        // login as a switch. If userId is missing, getString throws and the stored
                        // value stays unchanged.
                        CommonBackLoginInfo.getInstance().userId = data.getString("userId");
                    } catch (JSONException e) {
                        LogUtil.printException("dalvotor_common", e);
                        data = null;
                    }
                }
                if (data == null) {
                    // Example: code 0 with data that cannot be parsed reports the fixed data-error
                    // text with state -1. A network failure passes ApiClient's message and code
                    // -1, and any other non-zero server code passes its msg and that code.
                    final String failMsg = result.code == 0 ? "登录数据异常" : result.msg;
                    final int state = result.code == 0 ? -1 : result.code;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (relogin) {
                                callBack.ReloginOnFinish(failMsg, state);
                            } else {
                                callBack.loginOnFinish(failMsg, state);
                            }
                        }
                    });
                    return;
                }
                if (advert != null) {
                    // A register event is reported only when is_new is the string 1, and always
                    // before the login event.
                    if ("1".equals(data.optString("is_new"))) {
                        advert.report(activity, AdvertStatusEnum.SDK_REGISTER, null);
                    }
                    advert.report(activity, AdvertStatusEnum.SDK_LOGIN, null);
                }
                LoginLogUploader.getInstance(activity).start();
                final String content = data.toString();
                final String userId = CommonBackLoginInfo.getInstance().userId;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (relogin) {
                            // On a switch the game first gets switchAccount with the new userId
                            // and the channel token, then ReloginOnFinish with the server data
                            // JSON and state 0.
                            callBack.switchAccount(userId, token, true);
                            callBack.ReloginOnFinish(content, 0);
                        } else {
                            callBack.loginOnFinish(content, 0);
                        }
                    }
                });
            }
        }).start();
    }
}
