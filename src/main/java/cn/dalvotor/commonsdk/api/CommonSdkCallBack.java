/*
 * Game-side result callbacks with empty default bodies, so an event that is not overridden is
 * silently dropped. ImplCallbackImpl uses loginOnFinish(content, state) for first logins, and
 * switchAccount plus ReloginOnFinish for account switches, with state 0 on success.
 */
package cn.dalvotor.commonsdk.api;

import android.os.Message;

/**
 * 融合回调，游戏与渠道只覆写需要的方法
 */
public abstract class CommonSdkCallBack {
    public void logoutOnFinish(String content, int state) {
    }

    public void loginOnFinish(String content, int state) {
    }

    /**
     * A separate overload; ImplCallbackImpl calls only the two-argument form.
     */
    public void loginOnFinish(String uid, String token, boolean isSuccess, int userCert, String chanelId) {
    }

    public void initOnFinish(String content, int state) {
    }

    public void getAdultOnFinish(String content, int state) {
    }

    public void exitViewOnFinish(String content, int state) {
    }

    public void chargeOnFinish(String content, int state) {
    }

    public void ReloginOnFinish(String content, int state) {
    }

    public void realNameOnFinish(int age) {
    }

    public void loginOut(String message, boolean isSuccess) {
    }

    public void handleFinish(Message msg) {
    }

    public void switchAccount(String uid, String token, boolean isSuccess) {
    }

    public void paySuccess(String suc) {
    }

    public void broadcastRecord(DALVOTORCallback callback) {
    }
}
