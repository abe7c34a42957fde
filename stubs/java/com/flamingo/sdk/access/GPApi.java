// Stand-in for the Guopan channel SDK: the API object. Answers on the calling thread; login signs in test account
// gp10001, reLogin switches to gp10002; buy answers not paid unless a test set GPApiFactory.payNext.
package com.flamingo.sdk.access;

import android.app.Application;
import android.content.Context;

class GPApi implements IGPApi {
    IGPSDKInnerEventObserver eventObserver;
    String uin;

    @Override
    public void setLogOpen(boolean open) {
        GPApiFactory.received.add("setLogOpen " + open);
    }

    @Override
    public void onCreate(Context context) {
        GPApiFactory.received.add("onCreate");
    }

    @Override
    public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv) {
        int code = appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty() ? 2 : 0;
        GPApiFactory.received.add("initSdk appId=" + appId + " appKey=" + appKey + " code=" + code);
        obsv.onInitFinish(new GPSDKInitResult(code));
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        eventObserver = observer;
        GPApiFactory.received.add("setSDKInnerEventObserver");
    }

    @Override
    public void login(Application application, IGPUserObsv obsv) {
        GPApiFactory.received.add("login");
        signIn("gp10001", obsv);
    }

    @Override
    public void reLogin(Application application, IGPUserObsv obsv) {
        GPApiFactory.received.add("reLogin");
        signIn("gp10002", obsv);
    }

    /**
     * Unlike the channel SDK, no login screen appears; the account is fixed.
     */
    private void signIn(String account, IGPUserObsv obsv) {
        if (GPApiFactory.failNextLogin) {
            GPApiFactory.failNextLogin = false;
            obsv.onFinish(new GPUserResult(1));
            return;
        }
        uin = account;
        obsv.onFinish(new GPUserResult(0));
    }

    @Override
    public String getLoginToken() {
        return uin == null ? null : "token-" + uin;
    }

    @Override
    public String getLoginUin() {
        return uin;
    }

    @Override
    public String getAccountName() {
        return uin == null ? null : "name-" + uin;
    }

    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
        GPApiFactory.received.add("buy price=" + payment.mItemPrice + " count=" + payment.mItemCount + " serial=" + payment.mSerialNumber
                + " itemId=" + payment.mItemId + " reserved=" + payment.mReserved + " rate=" + payment.mRate
                + " player=" + payment.mPlayerId + "/" + payment.mPlayerNickName + " server=" + payment.mServerId + "/" + payment.mServerName);
        int code = GPApiFactory.payNext ? 0 : 1;
        GPApiFactory.payNext = false;
        obsv.onPayFinish(new GPPayResult(code));
    }

    @Override
    public void exit(IGPExitObsv obsv) {
        GPApiFactory.received.add("exit");
        // No dialog is shown, unlike the channel SDK, which asks the player; exitCode is the
        // answer.
        obsv.onExitFinish(new GPExitResult(GPApiFactory.exitCode));
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        GPApiFactory.received.add("upload type=" + info.mType + " level=" + info.mGameLevel + " player=" + info.mPlayerId + "/"
                + info.mPlayerNickName + " server=" + info.mServerId + "/" + info.mServerName + " balance=" + info.mBalance
                + " vip=" + info.mGameVipLevel + " party=" + info.mPartyName);
        obsv.onUploadFinish(new GPUploadPlayerInfoResult(0));
    }
}
