/*
 * Declares every call a game makes into the combined SDK: Application-level setup, the welcome
 * screen, initialization with a result callback, login, charge, relogin, the exit view, role data
 * reports and Activity lifecycle forwarding. CommonSdkMangerImpl implements it by delegating to
 * CommonSdkImpl, and CommonSdkManger.getInstance returns it to games.
 */
package cn.dalvotor.commonsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;

/**
 * 游戏调用的融合接口
 */
public interface ISdkManager {
    void initGamesApi(Application application);

    void initPluginInAppcation(Application application, Context context);

    void initWelcomeActivity(Activity activity, DALVOTORCallback callback);

    void initCommonSdk(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack);

    void showLoginView(Activity activity, CommonSdkLoginInfo loginInfo);

    void showChargeView(Activity activity, CommonSdkChargeInfo chargeInfo);

    void showReLogionView(Activity activity, CommonSdkLoginInfo loginInfo);

    /**
     * hasExitView only asks; ShowExitView displays the view and returns the result of
     * CommonSdkImpl.showExitView.
     */
    boolean hasExitView(Activity activity);

    boolean ShowExitView(Activity activity);

    void sendExtendDataRoleCreate(Activity activity, CommonSdkExtendData extendData);

    void sendExtendData(Activity activity, CommonSdkExtendData extendData);

    void sendExtendDataRoleLevelUpdate(Activity activity, CommonSdkExtendData extendData);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onStop(Activity activity);

    void controlFlowView(Activity activity, boolean show);

    void onDestroy(Activity activity);

    /**
     * The last three take no Activity; the implementation supplies CommonSdkImpl.mActivity where
     * one is needed.
     */
    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
