/*
 * Implements ISdkManager by forwarding each game call to one CommonSdkImpl held in a field, so
 * every call on a manager shares that object's state. Most methods pass straight through, some
 * under a different name, such as sendExtendData to submitExtendData or onDestroy to DoRelease.
 * initCommonSdk adds a second step after init. controlFlowView couples the float view with resume
 * and pause. The callbacks that carry no Activity use CommonSdkImpl's static mActivity instead.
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
 * 把游戏的调用交给融合入口 CommonSdkImpl
 */
public class CommonSdkMangerImpl implements ISdkManager {
    /**
     * Created together with the manager, so two manager instances would hold separate
     * CommonSdkImpl objects.
     */
    final CommonSdkImpl sdk = new CommonSdkImpl();

    @Override
    public void initGamesApi(Application application) {
        sdk.initGamesApi(application);
    }

    @Override
    public void initPluginInAppcation(Application application, Context context) {
        sdk.initPluginInAppcation(application, context);
    }

    @Override
    public void initWelcomeActivity(Activity activity, DALVOTORCallback callback) {
        sdk.initWelcomeActivity(activity, callback);
    }

    @Override
    public void initCommonSdk(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack) {
        // init runs with a null ImplCallback argument and returns before message 0 is queued on
        // initHandler.
        sdk.init(activity, initInfo, callBack, null);
        // 请求融合服务端初始化，成功后再初始化渠道
        sdk.initHandler.sendEmptyMessage(0);
    }

    @Override
    public void showLoginView(Activity activity, CommonSdkLoginInfo loginInfo) {
        sdk.login(activity, loginInfo);
    }

    @Override
    public void showChargeView(Activity activity, CommonSdkChargeInfo chargeInfo) {
        sdk.charge(activity, chargeInfo);
    }

    @Override
    public void showReLogionView(Activity activity, CommonSdkLoginInfo loginInfo) {
        sdk.reLogin(activity, loginInfo);
    }

    @Override
    public boolean hasExitView(Activity activity) {
        return sdk.hasExitView();
    }

    @Override
    public boolean ShowExitView(Activity activity) {
        return sdk.showExitView(activity);
    }

    @Override
    public void sendExtendDataRoleCreate(Activity activity, CommonSdkExtendData extendData) {
        sdk.sendExtendDataRoleCreate(activity, extendData);
    }

    @Override
    public void sendExtendData(Activity activity, CommonSdkExtendData extendData) {
        sdk.submitExtendData(activity, extendData);
    }

    @Override
    public void sendExtendDataRoleLevelUpdate(Activity activity, CommonSdkExtendData extendData) {
        sdk.sendExtendDataRoleLevelUpdate(activity, extendData);
    }

    @Override
    public void onStart(Activity activity) {
        sdk.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        sdk.onRestart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        sdk.onStop(activity);
    }

    @Override
    public void controlFlowView(Activity activity, boolean show) {
        // Both branches first call controlFlow with the flag. show=true then also triggers
        // onResume and show=false triggers onPause, so a game that only toggles the float view
        // still drives the resume and pause hooks.
        sdk.controlFlow(activity, show);
        if (show) {
            sdk.onResume(activity);
        } else {
            sdk.onPause(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        sdk.DoRelease(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Intent callbacks have no Activity parameter, so the static CommonSdkImpl.mActivity is
        // passed on, whatever it currently holds.
        sdk.onNewIntent(CommonSdkImpl.mActivity, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        sdk.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // As with onNewIntent, the request and result codes are forwarded with
        // CommonSdkImpl.mActivity as the activity.
        sdk.onActivityResult(CommonSdkImpl.mActivity, requestCode, resultCode, data);
    }
}
