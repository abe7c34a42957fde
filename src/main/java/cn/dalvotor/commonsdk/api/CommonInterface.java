/*
 * The contract each channel implementation fulfils: initialization with and without permissions,
 * login, charge, relogin, exit and personal-center views, role data submission, order id lookup
 * and channel identity queries. init also receives an ImplCallback, through which the channel
 * hands its own login success to the combined server login.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

/**
 * 渠道对接接口
 */
public interface CommonInterface {
    void initNoPermission(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack);

    void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack, ImplCallback implCallback);

    void login(Activity activity, CommonSdkLoginInfo loginInfo);

    void charge(Activity activity, CommonSdkChargeInfo chargeInfo);

    boolean showExitView(Activity activity);

    boolean getAdult(Activity activity);

    void setDebug(boolean isDebug);

    void reLogin(Activity activity, CommonSdkLoginInfo loginInfo);

    boolean showPersonView(Activity activity);

    void controlFlow(Activity activity, boolean start);

    void DoRelease(Activity activity);

    void submitExtendData(Activity activity, CommonSdkExtendData extendData);

    /**
     * Returns the order outcome as a ResultInfo with code, msg and data.
     */
    ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity);

    String getUserId();

    String getVersionName();

    String getChannelID();

    boolean hasExitView();

    boolean isNeedChargeSign();
}
