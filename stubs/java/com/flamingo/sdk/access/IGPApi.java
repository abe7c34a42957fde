// Stand-in for the Guopan channel SDK: the API object the channel plug-in drives.
package com.flamingo.sdk.access;

import android.app.Application;
import android.content.Context;

public interface IGPApi {
    void setLogOpen(boolean open);

    void onCreate(Context context);

    void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void login(Application application, IGPUserObsv obsv);

    void reLogin(Application application, IGPUserObsv obsv);

    String getLoginToken();

    String getLoginUin();

    String getAccountName();

    void buy(GPSDKGamePayment payment, IGPPayObsv obsv);

    void exit(IGPExitObsv obsv);

    void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv);
}
