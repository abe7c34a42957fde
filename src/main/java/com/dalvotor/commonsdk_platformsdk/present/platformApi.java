/*
 * Adapts the common SDK interfaces to the IGPApi channel SDK, translating init, login, payment,
 * exit and role-data calls into IGPApi calls and their results back into CommonSdkCallBack and
 * ImplCallback. init() must run first: it stores the callbacks, reads the app id and key from
 * manifest meta-data and creates mIGPApi asynchronously, so every later method depends on it.
 * Login is gated by the inited and islogin flags, which the init, user and logout observers
 * update. Each role upload records the latest CommonSdkExtendData, which charge() and the exit
 * flow then reuse.
 */
package com.dalvotor.commonsdk_platformsdk.present;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import org.json.JSONException;
import org.json.JSONObject;

public class platformApi implements CommonInterface, IApplication, IRoleDataAnaly {
    /**
     * Set to true only when the init observer sees error code 0; until then login() keeps
     * rescheduling itself through mHandler.
     */
    private boolean inited;
    private IGPApi mIGPApi;
    private Activity mActivity;
    private CommonSdkCallBack mBack;
    /**
     * Prevents a second SDK login while a session exists; set after a successful login callback
     * and cleared by the SDK's inner logout event.
     */
    private boolean islogin = false;
    /**
     * Last role data passed to getPlayUserInfo(); stays null until a role upload happens, and
     * charge() falls back to the charge info's role fields while it is null.
     */
    private CommonSdkExtendData mCommonSdkExtendData;
    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(GPSDKInitResult initResult) {
            Logger.d("GPSDKInitResult mInitErrCode: " + initResult.mInitErrCode);
            Logger.d("loginToken" + mIGPApi.getLoginToken());
            // Codes 2 and 3 have no break, so after logging they run into case 1. All three
            // therefore report initOnFinish with -1, and any unlisted code is ignored without
            // calling back.
            switch (initResult.mInitErrCode) {

                case 2:
                    Logger.d("初始化回调:初始化配置错误");
                case 3:
                    Logger.d("初始化回调:游戏需要更新");
                case 1:
                    Logger.d("初始化回调:初始化网络错误");
                    mBack.initOnFinish("初始化失败", -1);
                    break;
                case 0:
                    Logger.d("初始化回调:初始化成功");

                    inited = true;
                    mBack.initOnFinish("初始化成功", 0);
                    break;
                default:
                    break;
            }
        }
    };
    private String appId;
    private String appKey;
    protected ImplCallback implCallback;

    @Override
    public void initNoPermission(Activity activity, CommonSdkInitInfo commonSdkInitInfo, CommonSdkCallBack callBack) {

    }

    /**
     * mIGPApi is only assigned inside the factory callback, so callers must not use other methods
     * until that callback has run. The inited flag tracks this only for login().
     */
    @Override
    public void init(final Activity context, CommonSdkInitInfo commonSdkInitInfo, CommonSdkCallBack callBack, ImplCallback implCallback) {
        mActivity = context;
        mBack = callBack;
        this.implCallback = implCallback;
        // Both keys are read before the SDK callback fires, so initSdk below sees the final
        // values.
        appId = getMetaMsg(context, "dalvotor_guopan_appid");
        appKey = getMetaMsg(context, "dalvotor_guopan_appkey");
        GPApiFactory.getGPApiForMarshmellow(context, new com.flamingo.sdk.access.Callback() {
            @Override
            public void onCallBack(IGPApi igpApi) {
                // The instance passed to the callback is ignored; the api is fetched again from
                // the factory.
                mIGPApi = GPApiFactory.getGPApi();
                mIGPApi .setLogOpen(false);
                // onCreate is called before initSdk, and init results arrive later through
                // mInitObsv.
                mIGPApi.onCreate(context);

                mIGPApi.initSdk(context, appId, appKey, mInitObsv);
                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {

                    @Override
                    public void onSdkLogout() {
                        Logger.d("sdk内部登出了");
                        islogin = false;
                        mBack.logoutOnFinish("切换成功", 0);
                    }

                    @Override
                    public void onSdkSwitchAccount() {
                    }
                });
            }
        });

    }

    /**
     * Retries a login requested before init finished. Each message calls login() again on the UI
     * thread with null login info, which reschedules itself every second until inited is true.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // 初始化未完成时延迟重试登录
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            login(mActivity, null);
                        }
                    });
                default:
                    break;
            }
        }
    };

    @Override
    public void login(Activity context, CommonSdkLoginInfo commonSdkLoginInfo) {
        mActivity = context;
        Logger.d("登陆");
        if (inited) {
            // A login request while already logged in does nothing and produces no callback;
            // reLogin() is the path that skips this check.
            if (!islogin) {
                mIGPApi.login(context.getApplication(), mUserObsv);
            }
        } else {
            // Message 1000 with a 1000 ms delay, handled by mHandler above.
            mHandler.sendEmptyMessageDelayed(1000, 1000);
        }
    }

    /**
     * Shared by login() and reLogin(). Code 0 forwards the session to implCallback, code 1 reports
     * failure with -2 through mBack, and any other code is dropped.
     */
    private IGPUserObsv mUserObsv = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult result) {
            switch (result.mErrCode) {
                case 0:
                    // 进入游戏

                    Logger.d("登录成功");
                    // The extra JSON carries the SDK token and uin alongside the uin and account
                    // name passed as separate arguments.
                    JSONObject ext = new JSONObject();
                    try {
                        ext.put("token", mIGPApi.getLoginToken());
                        ext.put("game_uin", mIGPApi.getLoginUin());
                        implCallback.onLoginSuccess(mIGPApi.getLoginUin(), mIGPApi.getAccountName(), ext, null, null);
                        // Set only after onLoginSuccess returns; if building the JSON throws, the
                        // flag stays false and a later login() will try again.
                        islogin = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 1:
                    mBack.loginOnFinish("登录失败", -2);

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void charge(Activity context, CommonSdkChargeInfo ChargeInfo) {
        mActivity = context;
        GPSDKGamePayment payParam = new GPSDKGamePayment();
        payParam.mItemName = ChargeInfo.getProductName();

        payParam.mPaymentDes = ChargeInfo.getProductName();

        // The amount is divided by 100 before it reaches the SDK, for example 600 becomes 6, and
        // the count is fixed at one item.
        payParam.mItemPrice = (ChargeInfo.getAmount() / 100);  //单价
        payParam.mItemCount = 1;    //购买数量
        payParam.mCurrentActivity = context;
        payParam.mSerialNumber = ChargeInfo.getOrderId();
        payParam.mItemId = ChargeInfo.getProductId();
        payParam.mReserved = PhoneInfoUtil.getGameId(context);
        // Role and server fields come from the last uploaded role data when present, otherwise
        // from the charge request itself.
        if (mCommonSdkExtendData == null) {
            payParam.mPlayerId = ChargeInfo.getRoleId();
            payParam.mPlayerNickName = ChargeInfo.getRoleName();
            payParam.mServerId = ChargeInfo.getServerId();
            payParam.mServerName = ChargeInfo.getServerName();
        } else {
            payParam.mPlayerId = mCommonSdkExtendData.getRoleId();
            payParam.mPlayerNickName = mCommonSdkExtendData.getRoleName();
            payParam.mServerId = mCommonSdkExtendData.getServceId();
            payParam.mServerName = mCommonSdkExtendData.getServceName();
        }


        payParam.mRate = 10;//兑换率
        // The payment result is not handled here, so charge() gives no success or failure callback
        // through mBack.
        mIGPApi.buy(payParam, new IGPPayObsv() {
            @Override
            public void onPayFinish(GPPayResult gpPayResult) {
            }
        });
    }

    /**
     * The SDK exit dialog runs asynchronously; before acting on its result, the last known role
     * data is uploaded with type 103.
     */
    @Override
    public boolean showExitView(final Activity context) {
        mIGPApi.exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult gpExitResult) {

                if (mCommonSdkExtendData != null) {
                    mIGPApi.uploadPlayerInfo(getPlayUserInfo(mCommonSdkExtendData, 103), new IGPUploadPlayerInfoObsv() {
                        @Override
                        public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {

                        }
                    });
                }
                // Only result code 1 ends the process; any other code leaves the app running.
                if (gpExitResult.mResultCode == 1) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    mActivity.finish();
                }

            }
        });
        // Returns true immediately, before the exit result arrives, matching hasExitView().
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.mActivity = activity;
        return false;
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    /**
     * Starts an SDK login with the same observer as login(), without checking inited or islogin.
     */
    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo commonSdkLoginInfo) {
        this.mActivity = activity;
        mIGPApi.reLogin(activity.getApplication(), mUserObsv);
    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean start) {

    }

    @Override
    public void DoRelease(Activity activity) {

    }

    /**
     * Uploads role data with type 100 and only logs the outcome. Role creation uses type 102,
     * level-up 101 and exit 103.
     */
    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData commonSdkExtendData) {
        mIGPApi.uploadPlayerInfo(getPlayUserInfo(commonSdkExtendData, 100), new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
                if (gpUploadPlayerInfoResult.mResultCode == 0) {
                    Logger.d("果盘上传角色数据成功");
                } else {
                    Logger.d("果盘上传角色数据失败");
                }

            }
        });
    }

    /**
     * Builds the SDK player record and, as a side effect, stores the data in mCommonSdkExtendData
     * for later charge() and exit calls.
     */
    public GPSDKPlayerInfo getPlayUserInfo(CommonSdkExtendData commonSdkExtendData, int type) {
        mCommonSdkExtendData = commonSdkExtendData;
        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
        gpsdkPlayerInfo.mType = type;
        gpsdkPlayerInfo.mGameLevel = commonSdkExtendData.getRoleLevel();
        gpsdkPlayerInfo.mPlayerId = commonSdkExtendData.getRoleId();
        gpsdkPlayerInfo.mPlayerNickName = commonSdkExtendData.getRoleName();
        // A server id that cannot be parsed becomes 1; a parsed one is normalised, for example
        // "007" becomes "7".
        int serverId = 1;
        try {
            serverId = Integer.parseInt(commonSdkExtendData.getServceId());
        } catch (Exception e) {

        }
        gpsdkPlayerInfo.mServerId = "" + serverId;
        gpsdkPlayerInfo.mServerName = commonSdkExtendData.getServceName();
        // Balance defaults to 1 when the money string is empty or not a valid float; "12.5"
        // becomes 12.5f.
        float balance = 1;
        if (!TextUtils.isEmpty(commonSdkExtendData.getUserMoney())) {
            try {
                balance = Float.parseFloat(commonSdkExtendData.getUserMoney());
            } catch (NumberFormatException e) {

            }
        }
        gpsdkPlayerInfo.mBalance = balance;
        gpsdkPlayerInfo.mGameVipLevel = commonSdkExtendData.getVipLevel();
        gpsdkPlayerInfo.mPartyName = commonSdkExtendData.getPartyname();
        return gpsdkPlayerInfo;
    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo ChargeInfo, Activity context) {
        return null;
    }

    /**
     * Reads the id from the shared CommonBackLoginInfo singleton, not from the SDK session.
     */
    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getVersionName() {
        return "4.2.0.1";
    }

    @Override
    public String getChannelID() {
        return "guopan";
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean isNeedChargeSign() {
        return false;
    }

    @Override
    public void initGamesApi(Application appplication) {

    }

    @Override
    public void initPluginInAppcation(Application app, Context context) {

    }

    /**
     * Same upload as submitExtendData() but tagged with type 102; the result is only logged.
     */
    @Override
    public void roleCreate(Activity activity, CommonSdkExtendData commonSdkExtendData) {
        mIGPApi.uploadPlayerInfo(getPlayUserInfo(commonSdkExtendData, 102), new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
                if (gpUploadPlayerInfoResult.mResultCode == 0) {
                    Logger.d("果盘上传角色数据成功");
                } else {
                    Logger.d("果盘上传角色数据失败");
                }

            }
        });
    }

    /**
     * Same upload tagged with type 101; like the others it also replaces the stored role data.
     */
    @Override
    public void roleLevelUpdate(Activity activity, CommonSdkExtendData commonSdkExtendData) {
        mIGPApi.uploadPlayerInfo(getPlayUserInfo(commonSdkExtendData, 101), new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
                if (gpUploadPlayerInfoResult.mResultCode == 0) {
                    Logger.d("果盘上传角色数据成功");
                } else {
                    Logger.d("果盘上传角色数据失败");
                }
            }
        });
    }


    /**
     * 根据key读取Application的meta-data值
     */
    public static String getMetaMsg(Context context, String key) {
        // Stays empty only when the package lookup fails.
        String value = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            // Bundle.get returns null for a missing key, and String.valueOf turns that into the
            // text "null" rather than an empty string.
            value = String.valueOf(bundle.get(key));
            //去除gowan前缀
            if (value.startsWith("dalvotor")) {
                value = value.substring("dalvotor".length());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }
}
