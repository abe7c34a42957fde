/*
 * Acts as the one entry the game calls: each request goes to a channel class loaded by reflection,
 * and lifecycle, role and order events go to the advert manager. Startup has an order.
 * initGamesApi, at application start, builds the advert manager. init stores the activity, wraps
 * the game callback and loads the channel. apiInit then asks the server for the notice, and its
 * worker thread posts message 1, so the channel init runs on the main thread and sets initialized.
 * Login, charge and hasExitView all check that flag. Charging creates an order on a pool thread
 * and hands the result to chargeHandler, which opens either the web pay page or the channel's own
 * charge.
 */
package cn.dalvotor.commonsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.CommonSdkPermissionCallBack;
import cn.dalvotor.commonsdk.api.CommonSdkRealNameCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IDataShare;
import cn.dalvotor.commonsdk.api.IPermission;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.IWelcome;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.api.YYBRoleDataAnaly;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.httpdns.config.ApiUrls;
import cn.dalvotor.commonsdk.module.activate.ActivateManager;
import cn.dalvotor.commonsdk.module.advert.AdvertManager;
import cn.dalvotor.commonsdk.module.advert.rule.AdvertRules;
import cn.dalvotor.commonsdk.module.advert.upload.LoginLogUploader;
import cn.dalvotor.commonsdk.module.advert.impl.AdvertStatusEnum;
import cn.dalvotor.commonsdk.module.advert.impl.GdtAdvert;
import cn.dalvotor.commonsdk.module.advert.impl.OrderPoller;
import cn.dalvotor.commonsdk.module.advert.impl.TalkingDataAdvert;
import cn.dalvotor.commonsdk.module.advert.impl.TeaAdvert;
import cn.dalvotor.commonsdk.module.advert.impl.TrackingAdvert;
import cn.dalvotor.commonsdk.module.autotest.AutoTestHelper;
import cn.dalvotor.commonsdk.module.bootstrap.core.SdkBootstrap;
import cn.dalvotor.commonsdk.module.demo.ui.MySwitchEnvironmentDialog;
import cn.dalvotor.commonsdk.module.pay.cutpay.impl.DalvotorActivity;
import cn.dalvotor.commonsdk.module.permission.impl.PermissionGrantActivity;
import cn.dalvotor.commonsdk.module.realname.impl.DalvotorRealNameActivity;
import cn.dalvotor.commonsdk.module.reco.RecoHelper;
import cn.dalvotor.commonsdk.module.reporter.event.ReportEvent;
import cn.dalvotor.commonsdk.module.reporter.base.ReporterHolder;
import cn.dalvotor.commonsdk.module.splash.WelcomeAcitivity;
import cn.dalvotor.commonsdk.ui.NoticeAdDialog;
import cn.dalvotor.commonsdk.ui.NoticeDialog;
import cn.dalvotor.commonsdk.util.AppInitUtil;
import cn.dalvotor.commonsdk.util.PermissionUtil;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.commonsdk.util.SpUtils;
import cn.dalvotor.commonsdk.util.ToastUtil;
import cn.dalvotor.commonsdk.util.Utils;
import cn.dalvotor.commonsdk.util.log.LogUtil;
import cn.dalvotor.commonsdk.util.tools.ResourceUtil;
import cn.dalvotor.commonsdk.util.thread.pool.NetWorkThreadManager;

import com.dalvotor.utils.OaidUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融合入口类
 */
public class CommonSdkImpl implements CommonInterface, ActivityCycle, IApplication, IWelcome, IRoleDataAnaly, IPermission {
    /**
     * 当前页面
     */
    public static Activity mActivity;

    /**
     * 渠道id
     */
    public static String chandID = "";

    /**
     * 当前版本号
     */
    public static String VersionName = "0.0";

    /**
     * 渠道显示的广告
     */
    AdvertManager advertImpl;

    /**
     * 需要做接入的平台
     */
    CommonInterface platformImpl;

    /**
     * Wrapped game callback, set by init. apiInit reports failure through it and message 1 hands
     * it to the channel init, so it stays null until init has run.
     */
    CommonSdkCallBack caller;

    /**
     * 渠道平台id
     */
    public static int chanleId = -1;

    // 释放资源
    @Override
    public void DoRelease(Activity mActivity) {
        // Clearing the flag means a later login starts the server init again, and charge refuses
        // to run until message 1 marks init done once more.
        initialized = false;
        LoginLogUploader.getInstance(mActivity).stop();
        platformImpl.DoRelease(mActivity);
        if (advertImpl != null) {
            // The advert listeners get the destroy event last, after the channel has released.
            advertImpl.report(mActivity, AdvertStatusEnum.ON_DESTROY, null);
        }

    }

    /**
     * 渠道广告初始化
     *
     * @param context
     * @return 返回渠道广告实例
     */
    public AdvertManager getAdvertChanleId(Context context) {
        // If AdvertManager.getInstance returns null, no listeners are added and null is returned
        // to the caller.
        this.advertImpl = AdvertManager.getInstance(context);
        if (advertImpl == null) {
            return null;
        }
        // Each listener is added only when AdvertRules allows its channel key for this context, so
        // a build may get none, some or all of the four.
        if (AdvertRules.isChannelAllowed(context, "toutiao")) {
            advertImpl.addListener(TeaAdvert.getInstance());
        }
        if (AdvertRules.isChannelAllowed(context, "talkingdata")) {
            advertImpl.addListener(TalkingDataAdvert.getInstance());
        }
        if (AdvertRules.isChannelAllowed(context, "reyun")){
            advertImpl.addListener(TrackingAdvert.getInstance());
        }
        if (AdvertRules.isChannelAllowed(context, "gdt")) {
            advertImpl.addListener(GdtAdvert.getInstance());
        }
        return this.advertImpl;
    }

    /**
     * 获取渠道号
     *
     * @param context
     * @return
     */
    public int getPlatformChanleId(Context context) {
        // Reads the id through PhoneInfoUtil on every call. Nothing is cached here, unlike the
        // static chanleId that the other methods use.
        return PhoneInfoUtil.getplatformChanleId(context);
    }

    /**
     * 通过反射加载渠道对接实现类
     *
     * @param context 传入上下文参数
     */
    public CommonInterface getCommonInterfaceImpl(Context context) {
        try {
            // Loads the channel class only on the first call. After a success the cached instance
            // is returned, and chanleId is set only on that first load.
            if (platformImpl == null) {
                chanleId = PhoneInfoUtil.getplatformChanleId(context);

                            // The class name is fixed, so every channel build must contain a class
                            // of that name with a public no-argument constructor that implements
                            // CommonInterface.
                            platformImpl = (CommonInterface) Class.forName(
                                    "com.dalvotor.commonsdk_platformsdk.present.platformApi").newInstance();

                return platformImpl;
            }
        } catch (ClassNotFoundException e) {
            // On any of these reflection failures the trace is printed and platformImpl stays
            // null. init then shows a toast and apiInit reports an init failure.
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return platformImpl;
    }

    @Override
    public String getChannelID() {
        // Delegates straight to the channel, so a channel must already be loaded.
        return platformImpl.getChannelID();
    }

    /**
     * Last role data seen while the channel reported a user id. fillRoleInfo copies its role and
     * server fields into each order.
     */
    private CommonSdkExtendData extendData;

    @Override
    public void submitExtendData(final Activity activity, final CommonSdkExtendData data) {
        // 角色已上传标志
        extendSubmitted = true;
        // Role data is stored, sent to the server and passed to the channel only when the channel
        // reports a non-empty user id. extendSubmitted is set either way, so charge stops showing
        // its reminder.
        if (!TextUtils.isEmpty(platformImpl.getUserId())) {
            this.extendData = data;
            // The role report returns its result synchronously, so it runs on its own thread. Its
            // result is only logged.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ResultInfo roleReport = ApiClient.getInstance(activity).roleReport(data);
                    Log.d("commsdk***",roleReport.toString());
                }
            }).start();
            // The channel gets the static mActivity, not the activity passed in.
            platformImpl.submitExtendData(mActivity, data);
            LogUtil.print(data);
        }
    }

    /**
     * 切换环境
     *
     * @param activity
     */

    public void go2SwitchEnvironment(Activity activity) {
        // The dialog is a fragment, shown through the activity's framework fragment manager under
        // the tag "switchEnvironment".
        MySwitchEnvironmentDialog dialog = new MySwitchEnvironmentDialog();
        dialog.setActivity(activity);
        dialog.show(activity.getFragmentManager(), "switchEnvironment");
    }


    /**
     * 是否已完成初始化
     */
    boolean initialized = false;

    @Override
    public void init(final Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callback, ImplCallback fullScreenImplCallback) {
        // The activity is stored statically first, because the crash reporter, both handlers and
        // the notice dialogs all read mActivity.
        mActivity = activity;
        // 初始化崩溃日志统计
        ReporterHolder.init(mActivity);

        this.initInfo = initInfo;

        // The channel and apiInit get the wrapper, not the game's callback. This way the advert
        // reports and the user id reset on logout happen before the game is told.
        caller = wrapCallBack(callback);

        // Loads the channel now. Its init waits until the server init posts message 1. init itself
        // never contacts the server; apiInit runs from message 0 or from login.
        platformImpl = getCommonInterfaceImpl(activity);

        // advertImpl is only set through getAdvertChanleId, which initGamesApi calls. If that has
        // not run yet, no advert events are reported.
        if (advertImpl == null) {
            LogUtil.print("没有广告sdk");
        }
        // A missing channel only shows a toast here. The game is told of the failure later, when
        // apiInit calls initOnFinish with code -1.
        if (null == platformImpl) {
            ToastUtil.show(activity, "找不到渠道融合文件");
        }

        //mcid初始化
        OaidUtil.getInstance().MdidSdkInit(mActivity, new DALVOTORCallback() {
            @Override
            public void onSuccess(String oaid) {
                // The OAID result is only logged. Nothing in init waits for it.
                Log.i("OAID_TAG", "init:OAID="+OaidUtil.getInstance().getOaid());
            }

            @Override
            public void onFial(int code, String msg) {

            }
        });

        // SpUtils and ResourceUtil get their context here, before the notice and ban dialogs look
        // up layouts and ids by name.
        SpUtils.setContext(activity);

        ResourceUtil.init(activity.getApplicationContext());
        //补充自动化日志设置
        AutoTestHelper.setActivity(activity);
        // SDK_INIT is reported to the advert listeners as the last step of init.
        if (advertImpl != null) {
            advertImpl.report(activity, AdvertStatusEnum.SDK_INIT, null);
        }

    }

    /**
     * 请求公告并判断静默激活
     */
    public void apiInit(Activity mActivity, CommonSdkInitInfo initInfo) {
        // Without a channel the failure is reported, the game gets initOnFinish with code -1, and
        // initialized stays false, so charge keeps refusing.
        if (platformImpl == null) {
            ReporterHolder.getInstance().report(new ReportEvent(1000, "未找到渠道对接实现类,gowan客户端的 DALVOTOR_Platform_ChanleId可能配置错误"));
            caller.initOnFinish("初始化失败", -1);
            ToastUtil.show(mActivity, "平台id参数错误，请检查配置清单");
        } else {
            // chandID and VersionName are static and refreshed on each apiInit. notifyAdvertOrder
            // later passes chandID to the order poller.
            chandID = platformImpl.getChannelID();
            VersionName = platformImpl.getVersionName();
            LogUtil.print(chandID + "|" + VersionName);
            /**
             * 请求公告
             */
            noticeDialog();
            // 判断静默激活
            ActivateManager activateManager = ActivateManager.getInstance(mActivity);
            // The notice request runs on its own thread, so the activation check starts without
            // waiting for the server reply.
            activateManager.checkActivation();
        }
    }

    /**
     * Bound to the main looper, so channel init and the login retry run on the UI thread. What 0
     * does: run apiInit. What 1 does: mark init done, start channel init and, if a login waited
     * for it, retry that login 250 ms later. What 3 does: retry login with null login info.
     */
    Handler initHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each message carries one code, so only one of these separate branches acts on a
            // given message.
            if (msg.what == 0) {
                apiInit(mActivity, initInfo);
            }
            if (msg.what == 1) {
                LogUtil.print("init sdk");
                initialized = true;
                // The callback given to the channel bundles the activity, wrapped callback,
                // channel and advert manager as they are at this moment.
                platformImpl.init(mActivity, initInfo, caller, new ImplCallbackImpl(mActivity, caller, platformImpl, advertImpl));
                // loginAfterInit is cleared whether or not a retry was queued, so a waiting login
                // is retried at most once for each completed init.
                if (loginAfterInit)
                    initHandler.sendEmptyMessageDelayed(3, 250L);
                loginAfterInit = false;
            }
            if (msg.what == 3) {
                // The retry goes back through login, which now sees initialized as true and
                // forwards to the channel.
                login(mActivity, null);
            }
        }
    };

    // 是否ban的状态

    static String banState = "";
    /**
     * 当前展示的公告弹窗
     */
    Dialog currentDialog;

    /**
     * init 后 请求融合服务器初始化
     */
    public void noticeDialog() {
        // The server init call returns its result synchronously, so each request gets a new
        // thread. A login before init and a banned login both start another one.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The worker thread gets its own looper. It is quit before each Looper.loop() below,
                // so the loop returns at once and the thread ends with this one-shot request.
                Looper.prepare();


                // Channels that implement IDataShare add their own fields to the request. Other
                // channels send a null map.
                HashMap map = null;
                if (platformImpl instanceof IDataShare) {
                    map = ((IDataShare) platformImpl).getDataMap(mActivity, null);
                }
                ResultInfo resultInfo = ApiClient.getInstance(mActivity).sdkInit(map);
                // A non-zero code is reported, the server message is shown on the UI thread, and
                // the thread ends without posting message 1, so initialized stays false.
                if (resultInfo.code != 0) {
                    ReporterHolder.getInstance().report(new ReportEvent(1004,
                            "初始化失败,gowan服务端初始化返回的code不为0 code:" + resultInfo.code, null,
                            resultInfo.toString()));
                    final String initFailMsg = resultInfo.msg;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(mActivity, initFailMsg);
                        }
                    });
                    Looper.myLooper().quit();
                    Looper.loop();
                    return;
                }

                // An empty data string skips notice parsing but still goes on to the ban check and
                // the init step.
                if (!TextUtils.isEmpty(resultInfo.data)) {
                    try {
                        final JSONObject json = new JSONObject(resultInfo.data.trim());
                        // The notice, the web game start and the debug flag are applied only while
                        // the activity exists and is not finishing.
                        if (mActivity != null && !mActivity.isFinishing()) {
                            // handleInitNotice must run before the ban check below, because it
                            // sets banState from this response.
                            handleInitNotice(json);
                            startH5Game(json);
                            // 服务端控制的调试开关
                            ReporterHolder.isDebug = json.optInt("is_debug") > 0;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("commonsdk", "融合初始化解析出现异常");
                        // A malformed data string is reported but does not stop init. The step
                        // below still runs unless banState is already "true".
                        ReporterHolder.getInstance().report(new ReportEvent(1006, "gowan公告内容格式异常", e, resultInfo.toString()));

                    }
                }

                //处理ban的逻辑

                if ("true".equals(banState)) {
                    // While banned, message 1 is never sent, so channel init does not run and
                    // login keeps bringing back the ban notice.
                    LogUtil.e("dalvotor_common", "isban is true,不再继续");
                } else {
                    /**
                     * 初始化完成
                     */

                    if (!initialized)
                        initHandler.sendEmptyMessage(1);
                    Looper.myLooper().quit();
                    Looper.loop();
                }

            }
        }).start();
    }

    // 微端开启游戏
    private void startH5Game(JSONObject json) {
        // Only a response with a weiduan object acts here. The object is passed as a JSON string
        // to a method found by reflection.
        if (json.has("weiduan")) {
            JSONObject weiduan = json.optJSONObject("weiduan");
            //反射
            try {
                // Any failure is caught and logged, including the class being absent from the
                // build, so builds without that activity carry on.
                Class<?> cls = Class.forName("com.dalvotor.gameclient.MainActivity");
                Method method = cls.getMethod("startH5GameStart", String.class);
                // A fresh instance is made through its no-argument constructor just to invoke the
                // method.
                Object weiduanObj = cls.newInstance();
                method.invoke(weiduanObj, weiduan.toString());
            } catch (Exception e) {
                LogUtil.print("非微端项目，请检查");
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理公告内容json 解析
     *
     * @param json
     */
    final void handleInitNotice(JSONObject json) {

        try {

            // A response without init_notice leaves banState unchanged from any earlier response.
            if (!json.has("init_notice")) {
                LogUtil.d("dalvotor_common", "没有公告内容");
                return;
            }
            // getJSONObject throws instead of returning null, so a value that is not an object
            // ends up in the catch below.
            JSONObject jsonNotice = json.getJSONObject("init_notice");

            if (null == jsonNotice) {
                LogUtil.e("dalvotor_common", "非公告 jsonNotice is null");
                return;
            }

            // Each field is read with getString, so one missing key aborts the whole notice and is
            // reported as event 1005. Because isban is read last, that failure leaves banState as
            // it was.
            final String title = jsonNotice.getString("title");
            final String content = jsonNotice.getString("content");
            final String urlType = jsonNotice.getString("url_type");
            final String url = jsonNotice.getString("url");
            final String imageLand = jsonNotice.getString("image_land");
            final String image = jsonNotice.getString("image");
            String id = jsonNotice.getString("id");
            final String align = jsonNotice.getString("align");
            // banState is written before the comparison, so a notice whose isban is anything other
            // than "true" clears an earlier ban.
            banState = jsonNotice.getString("isban");
            if (banState.equals("true")) {
                // This runs on the notice worker thread, so the dialog is posted through
                // initHandler to the main thread.
                initHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showBanDialog(mActivity, title, content);
                    }
                });
                // Returning skips the normal notice. noticeDialog then sees banState and stops
                // init.
                return;
            }

            initHandler.post(new Runnable() {
                @Override
                public void run() {
                    // An empty image selects the text notice. Otherwise the image notice is used,
                    // with the portrait image in portrait and the landscape image in any other
                    // orientation.
                    if (TextUtils.isEmpty(image)) {
                        LogUtil.print("newNoticeDialog");
                        currentDialog = NoticeDialog.create(mActivity, url, title, content,
                                align, null, urlType);
                        currentDialog.show();
                    } else {
                        LogUtil.print("newNoticeAdDialog");
                        // The orientation is read when the posted task runs on the main thread,
                        // not when the response arrived.
                        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            currentDialog = NoticeAdDialog
                                    .create(mActivity, image, url, title, urlType);
                        } else {
                            currentDialog = NoticeAdDialog
                                    .create(mActivity, imageLand, url, title, urlType);
                        }
                        currentDialog.show();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // Parse errors are reported with the raw notice JSON, and the notice is not shown.
            LogUtil.e("dalvotor_common", "解析公告异常");
            /**
             * 客户端解析公告异常
             */
            ReporterHolder.getInstance().report(new ReportEvent(1005, "gowan公告内容解析异常", e, json.toString()));
        }
    }

    /**
     * A deprecated entry point with an empty body.
     */
    @Deprecated
    public void startAdvert(Activity activity) {

    }

    /**
     * The ban dialog being shown. The confirm click resets it to null so a later ban notice can
     * build a new one.
     */
    AlertDialog banDialog = null;

    final void showBanDialog(Activity mActivity, String title, String content) {
        // A ban dialog that is still visible is not shown a second time, since each banned login
        // call brings the notice back.
        if (banDialog != null && banDialog.isShowing()) {
            LogUtil.log("dalvotor_common", "有dialog展示..");
            return;
        }
        AlertDialog.Builder db;
        //api 21以上才有Material Designs
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            db = new AlertDialog.Builder(mActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            db = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT);
        }

        // Layout and view ids are looked up by name through ResourceUtil, so the host resources
        // must contain dalvotor_ban_dialog with tv_title, tv_msg, confi and rl_confrim.
        View initview = View.inflate(mActivity, ResourceUtil.getInstance().getLayoutId("dalvotor_ban_dialog"), null);
        TextView tv_title = (TextView) initview.findViewById(ResourceUtil.getInstance().getId("tv_title"));
        tv_title.getPaint().setFakeBoldText(true);

        tv_title.setText(title);
        TextView tv_msg = (TextView) initview.findViewById(ResourceUtil.getInstance().getId("tv_msg"));
        // Two tab characters indent the start of the message.
        tv_msg.setText("\t\t" + content);
        TextView confi = (TextView) initview.findViewById(ResourceUtil.getInstance().getId("confi"));
        confi.getPaint().setFakeBoldText(true);
        confi.setText("确定");
        RelativeLayout rl_confrim = (RelativeLayout) initview.findViewById(ResourceUtil.getInstance().getId("rl_confrim"));
        banDialog = db.setView(initview).create();
        // The dialog is shown before the click listener is attached. The listener reads banDialog
        // only when clicked.
        banDialog.show();
        rl_confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                banDialog.dismiss();
                banDialog = null;
                // Confirming finishes the current activity only when it is the welcome screen.
                // Anywhere else the dialog just closes.
                if (CommonSdkImpl.mActivity instanceof WelcomeAcitivity) {
                    CommonSdkImpl.mActivity.finish();
                }
            }
        });

    }

    /**
     * 下单流程完成标志
     */

    boolean chargeFinished = false;
    /**
     * Init info stored by init and reused by apiInit and by the deferred channel init in message
     * 1. It stays null if login runs before init.
     */
    CommonSdkInitInfo initInfo;
    /**
     * A login came before init was done; message 1 retries it.
     */
    boolean loginAfterInit = false;


    /**
     * 登陆接口，未初始化时先重新执行初始化，再延迟登陆
     *
     * @param mActivity
     * @param params
     */

    @Override
    public void login(Activity mActivity, CommonSdkLoginInfo params) {
        // While banned, login stops here and restarts the notice request, which shows the ban
        // dialog again.
        if (!TextUtils.isEmpty(banState) && banState.equals("true")) {
            noticeDialog();
            LogUtil.d("dalvotor_common", "isban is true stop login");
            return;
        }
        // The static activity and chanleId are refreshed on every login, so later handler work and
        // charging use the latest values.
        CommonSdkImpl.mActivity = mActivity;

        chanleId = PhoneInfoUtil.getplatformChanleId(mActivity);

        ApiClient.getInstance(mActivity).setFromId("");
        // Before init is done, apiInit() starts a new server init, and once it is done the login
        // is retried 250 ms later, dropping params. A refused init retries nothing: the next login
        // call starts another init.
        if (initialized == false) {

            loginAfterInit = true;
            apiInit(mActivity, initInfo);

        } else {
            // Once init is done, the login info goes to the channel unchanged.
            if (platformImpl != null) {
                platformImpl.login(mActivity, params);
            }
        }
    }

    /**
     * 支付接口
     *
     * @param mActivity
     * @param commonSdkChargeInfo
     */

    @Override
    public void charge(final Activity mActivity, final CommonSdkChargeInfo commonSdkChargeInfo) {
        // The initialized check comes first, so nothing is sent before channel init. Each early
        // refusal here returns without calling the game back.
        if (!initialized) {
            ReporterHolder.getInstance().report(new ReportEvent(5000, "客户端检测初始化失败"));
            ToastUtil.show(mActivity, "初始化失败，停止充值");
            Log.e("commonsdk", "初始化失败，停止充值");
            return;
        }

        CommonSdkImpl.mActivity = mActivity;
        if (!ApiClient.isNetworkConnected(mActivity)) {
            ReporterHolder.getInstance().report(new ReportEvent(5001, "客户端检测网络错误"));
            ToastUtil.show(mActivity, "请检查您的网络配置，稍后重试！");
            return;
        }

        // Amounts are in hundredths of a yuan: 99 is refused and 100, one yuan, goes through.
        if (commonSdkChargeInfo.getAmount() < 100) {// 小于1元
            ToastUtil.show(mActivity, "最小充值金额为1元！~");
            return;
        }
        // Missing role data only brings a reminder. The charge still goes on with whatever role
        // fields fillRoleInfo can copy.
        if (!extendSubmitted) {
            ToastUtil.show(mActivity, "角色登录、切换后请发送运营统计数据！~");
        }
        // 填充角色信息
        fillRoleInfo(commonSdkChargeInfo);

        // Order creation returns its result synchronously, so it runs on the network thread pool.
        // The result comes back to the UI through chargeHandler.
        NetWorkThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // chargeFinished starts false. It turns true when the flow ends, or 9000 ms later
                // through the timer, whichever comes first.
                chargeFinished = false;
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        chargeFinished = true;
                    }
                }, 9000L);

                LogUtil.print(commonSdkChargeInfo.toString());
                // The user id comes from the login info singleton. The wrapped logout callback
                // clears it, so a charge after logout takes this branch.
                String userId = CommonBackLoginInfo.getInstance().userId;
                if (TextUtils.isEmpty(userId)) {
                    ReporterHolder.getInstance().report(new ReportEvent(5002, "用户登录信息过期,uerId 为空"));
                    commonSdkChargeInfo.setState(false);
                    commonSdkChargeInfo.setMsg("用户信息过期，请重新登录");
                    LogUtil.print("用户信息过期，请重新登录");
                } else {
                    commonSdkChargeInfo.setUid(userId);
                    // State and message start as a failure, so any path that does not reach
                    // setState(true) hands a failed order to chargeHandler.
                    commonSdkChargeInfo.setState(false);
                    commonSdkChargeInfo.setMsg("获取充值信息失败，请稍后再试");
                    // A channel may create the order itself. If its getOderId returns null, the
                    // server order request of this class is used instead.
                    ResultInfo resultInfo = platformImpl.getOderId(commonSdkChargeInfo, mActivity);
                    if (resultInfo == null) {
                        resultInfo = getOderId(commonSdkChargeInfo, mActivity);
                        LogUtil.print("普通获取订单信息");
                    } else {
                        LogUtil.print("特殊渠道获取订单信息");
                    }
                    // Code -10000 means the channel creates the fusion order itself, so this flow
                    // ends without sending anything to chargeHandler.
                    if (resultInfo != null && resultInfo.code == -10000) {
                        LogUtil.print("特殊渠道取消自动下单，由渠道sdk边控制下融合单");
                        chargeFinished = true;
                        return;
                    }

                    if (resultInfo != null && resultInfo.code == 0) {
                        if (!TextUtils.isEmpty(resultInfo.data)) {
                            try {
                                JSONObject json = new JSONObject(resultInfo.data);

                                // order_id is required, so a missing one throws into the catch.
                                // The sign, cut_pay and ext fields fall back to empty strings
                                // through optString.
                                commonSdkChargeInfo.setOrderId(json.getString("order_id"));

                                // The order id is also kept in this instance's orderId field,
                                // written from this pool thread.
                                setOrderId(json.getString("order_id"));

                                LogUtil.print("这里是订单" + getOrderId());

                                commonSdkChargeInfo.setOrderSign(json.optString("order_sign"));

                                commonSdkChargeInfo.setCut_pay(json.optString("cut_pay"));

                                commonSdkChargeInfo.setExt(json.optString("ext"));

                                // For this channel id the sign comes from the sign field inside
                                // the ext JSON instead of order_sign. An ext that is not a JSON
                                // object throws and is reported as event 5003.
                                if (chanleId == 32) {
                                    String ext = json.optString("ext");
                                    JSONObject extjson = new JSONObject(ext);
                                    commonSdkChargeInfo.setOrderSign(extjson.optString("sign"));
                                }
                                // These two ids read game_sign from the ext JSON in the same way.
                                if (chanleId == 202 || chanleId == 10202) {
                                    String ext = json.optString("ext");
                                    JSONObject extjson = new JSONObject(ext);
                                    commonSdkChargeInfo.setOrderSign(extjson.optString("game_sign"));
                                }

                                // State becomes true only after every field has parsed, and the
                                // advert order report happens only after that success.
                                commonSdkChargeInfo.setState(true);

                                /**
                                 * 上报订单给广告sdk
                                 */
                                notifyAdvertOrder(mActivity, commonSdkChargeInfo);

                            } catch (JSONException e) {
                                ReporterHolder.getInstance().report(new ReportEvent(5003, "解析订单json失败", e, resultInfo.toString()));
                                commonSdkChargeInfo.setState(false);
                                e.printStackTrace();
                            }
                        } else {
                            /**
                             * 服务端返回的data字段为空
                             */
                            ReporterHolder.getInstance().report(new ReportEvent(5004, "服务端返回的  data字段 为空", null, resultInfo.toString()));
                        }
                    } else {
                        if (ApiUrls.testMode) {
                            AutoTestHelper.sendAutoTestEvent("Gowan融合调起充值页面失败-code:" + resultInfo.code + "-msg:" + resultInfo.msg);
                        }
                        /**
                         * 服务端返回的订单信息为空或者code字段不为0
                         */
                        ReporterHolder.getInstance().report(new ReportEvent(5005, "服务端返回的订单信息为空或者code字段不为0", null, resultInfo.toString()));
                        // The server message replaces the preset one, so the toast in
                        // chargeHandler shows why the order failed.
                        commonSdkChargeInfo.setState(false);
                        commonSdkChargeInfo.setMsg(resultInfo.msg);
                    }
                    // Message 0 carries the order to chargeHandler whatever the outcome, including
                    // the empty data case, which leaves state false.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = commonSdkChargeInfo;
                    chargeHandler.sendMessage(msg);

                    chargeFinished = true;
                }
            }
        });
    }

    /**
     * 订单获取前统一填充角色信息
     *
     * @param commonSdkChargeInfo
     */
    private void fillRoleInfo(CommonSdkChargeInfo commonSdkChargeInfo) {
        // Without stored role data, the order keeps whatever role and server fields the game set.
        if (extendData != null) {
            commonSdkChargeInfo.setRoleName(extendData.getRoleName());
            commonSdkChargeInfo.setRoleId(extendData.getRoleId());
            commonSdkChargeInfo.setServerId(extendData.getServceId());
            commonSdkChargeInfo.setServerName(extendData.getServceName());
        }
    }

    /**
     * 下单结果处理,成功后调起切支付或渠道充值
     */
    Handler chargeHandler = new Handler() {
        // No looper is passed, so the handler binds to the looper of the thread that constructs
        // this object.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                CommonSdkChargeInfo commonSdkChargeInfo = (CommonSdkChargeInfo) msg.obj;
                // A failed order only shows its message and reports event 5006; nothing is opened.
                if (!commonSdkChargeInfo.isState()) {
                    ToastUtil.show(mActivity, commonSdkChargeInfo.getMsg());
                    ReporterHolder.getInstance().report(new ReportEvent(5006, "订单状态为false"));
                } else {

                    //判断是否获取到渠道id
                    try {
                        if (!TextUtils.isEmpty(CommonSdkClientConfigInfo.getInstance(mActivity).getAppId())) {
                            // The callback info is built from the order id before the braces are
                            // removed. With app id "9" and order id "{A1}", the callback info
                            // becomes "9||{A1}" and the order id becomes "A1".
                            commonSdkChargeInfo.setCallBackInfo(CommonSdkClientConfigInfo.getInstance(mActivity).getAppId() + "||" + commonSdkChargeInfo.getOrderId());
                        } else {
                            commonSdkChargeInfo.setCallBackInfo(commonSdkChargeInfo.getOrderId());
                        }
                        //去掉订单里的{}
                        commonSdkChargeInfo.setOrderId(commonSdkChargeInfo.getOrderId().replace("{", ""));
                        commonSdkChargeInfo.setOrderId(commonSdkChargeInfo.getOrderId().replace("}", ""));
                    } catch (Exception e) {

                        ReporterHolder.getInstance().report(new ReportEvent(5007, "还原orderid异常", e, commonSdkChargeInfo.toString()));
                        e.printStackTrace();
                    }
                    LogUtil.print("order====" + commonSdkChargeInfo.getCallBackInfo());

                    // In test mode the flow ends once the order exists, and no payment screen
                    // opens.
                    if (ApiUrls.testMode) {
                        LogUtil.print("融合下单正常");
                        return;
                    } else {//切支付
                        // Channel id 0 always uses the channel's charge. Other ids may switch to
                        // the web pay page.
                        if (chanleId == 0) {
                            platformImpl.charge(mActivity, commonSdkChargeInfo);
                        } else {
                            // cut_pay must be exactly "true". Any other value, including the empty
                            // default, keeps channel pay.
                            if ("true".equals(commonSdkChargeInfo.getCut_pay())) {
                                /**
                                 * 切支付
                                 */
                                LogUtil.print("切支付");
                                try {
                                    // Builds the web order URL and opens it in DalvotorActivity.
                                    // If building or starting fails, control falls through to
                                    // channel pay below.
                                    String urlCharge = ApiClient.getInstance(mActivity).H5orderCreateUrl(commonSdkChargeInfo, null);
                                    commonSdkChargeInfo.setChargeUrl(urlCharge);
                                    ReporterHolder.getInstance().report(new ReportEvent(5008, "切换gowan支付", null, commonSdkChargeInfo.toString()));
                                    Intent intent = new Intent(mActivity, DalvotorActivity.class);
                                    intent.putExtra("url", commonSdkChargeInfo.getChargeUrl());
                                    mActivity.startActivity(intent);
                                    return;
                                } catch (Exception e) {
                                    LogUtil.printException("dalvotor_common", e);
                                    e.printStackTrace();
                                }
                            }

                            LogUtil.print("不切支付");
                            ReporterHolder.getInstance().report(new ReportEvent(5009, "开启渠道sdk支付", null, commonSdkChargeInfo.toString()));
                            platformImpl.charge(mActivity, commonSdkChargeInfo);

                        }
                    }

                }

            } else {
                // This class sends only message 0, so this branch runs only for codes sent from
                // elsewhere.
                ToastUtil.show(mActivity, "获取充值信息失败,请稍后重试");
            }
        }
    };


    /**
     * Last order id parsed by charge, written from the pool thread.
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 向融合服务端创建订单
     *
     * @param activity            当前界面
     * @param commonSdkChargeInfo 充值信息
     */

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo commonSdkChargeInfo, Activity activity) {
        // The extra JSON is {"issign":1} when the channel wants a signed charge, and null
        // otherwise.
        JSONObject json = new JSONObject();
        try {
            if (isNeedChargeSign()) {
                json.put("issign", 1);
            } else {
                json = null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on the caller's thread. charge calls it from the pool thread, never from the UI.
        return ApiClient.getInstance(activity).orderCreate(commonSdkChargeInfo, json);
    }

    /**
     * 包装游戏传入的回调
     *
     * @param commonSdkCallBack
     * @return
     */
    private CommonSdkCallBack wrapCallBack(final CommonSdkCallBack commonSdkCallBack) {
        // Every method forwards to the game's callback. Only logout, payment finish and account
        // switch do extra work first.
        return new CommonSdkCallBack() {
            @Override
            public void logoutOnFinish(String content, int state) {
                // The fusion login ends with the channel's, so role data is no longer sent.
                CommonBackLoginInfo.getInstance().userId = null;
                commonSdkCallBack.logoutOnFinish(content, state);
            }

            @Override
            public void loginOnFinish(String content, int state) {
                commonSdkCallBack.loginOnFinish(content, state);
            }

            @Override
            public void ReloginOnFinish(String content, int state) {
                commonSdkCallBack.ReloginOnFinish(content, state);
            }

            @Override
            public void exitViewOnFinish(String content, int state) {
                commonSdkCallBack.exitViewOnFinish(content, state);
            }

            @Override
            public void getAdultOnFinish(String content, int state) {
                commonSdkCallBack.getAdultOnFinish(content, state);
            }

            @Override
            public void realNameOnFinish(int age) {
                commonSdkCallBack.realNameOnFinish(age);
            }

            @Override
            public void loginOnFinish(String uid, String token, boolean isSuccess, int userCert, String chanelId) {
                commonSdkCallBack.loginOnFinish(uid, token, isSuccess, userCert, chanelId);
            }

            @Override
            public void initOnFinish(String message, int code) {
                commonSdkCallBack.initOnFinish(message, code);
            }

            @Override
            public void loginOut(String message, boolean isSuccess) {
                commonSdkCallBack.loginOut(message, isSuccess);
            }

            @Override
            public void chargeOnFinish(String message, int code) {
                commonSdkCallBack.chargeOnFinish(message, code);
            }

            /**
             * 处理付费完成事件
             */
            @Override
            public void handleFinish(Message msg) {
                // The advert listeners get the finish message object before the game does.
                if (advertImpl != null) {
                    advertImpl.report(mActivity, AdvertStatusEnum.HANDLE_FINISH, msg.obj);
                }

                if (commonSdkCallBack != null) {
                    commonSdkCallBack.handleFinish(msg);
                }
            }

            @Override
            public void switchAccount(String uid, String token, boolean isSuccess) {
                if (advertImpl != null) {
                    // An account switch is reported to the advert listeners as TRUN_LOGIN before
                    // the game is told.
                    advertImpl.report(mActivity, AdvertStatusEnum.TRUN_LOGIN, null);
                }

                commonSdkCallBack.switchAccount(uid, token, isSuccess);
            }

            @Override
            public void paySuccess(String suc) {
                commonSdkCallBack.paySuccess(suc);
            }

            @Override
            public void broadcastRecord(DALVOTORCallback callback) {
                commonSdkCallBack.broadcastRecord(callback);
            }
        };
    }

    /**
     * 下单成功后上报给广告sdk
     *
     * @param mActivity - activity
     * @param info      - 实体
     */
    final void notifyAdvertOrder(Context mActivity, CommonSdkChargeInfo info) {
        // Both the advert report and the order poller run only when advertImpl exists. The poller
        // gets the order with the static channel id set in apiInit.
        if (advertImpl != null) {
            advertImpl.report(mActivity, AdvertStatusEnum.SDK_CREATE_ORDER, info);
            OrderPoller.getInstance(mActivity).setOrder(info, chandID);
        }
    }

    @Override
    public void initWelcomeActivity(Activity activity, final DALVOTORCallback dalvotorCallback) {
        // UC处理
        if (PhoneInfoUtil.getplatformChanleId(activity) == 13) {
            // For this channel id, a welcome screen launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT
            // is finished at once, and the callback is not called.
            LogUtil.print("WelcomeAcitivity oncreate to uc");
            Intent launchIntent = activity.getIntent();
            if ((launchIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                LogUtil.print("WelcomeAcitivity uc onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
                activity.finish();
                return;
            }
        }

        // The welcome screen can run before init, so the channel may be loaded here first.
        if (platformImpl == null) {
            platformImpl = this.getCommonInterfaceImpl(activity);
            LogUtil.d("dalvotor_common", "initWelcomeActivity ..");
        }
        if (platformImpl instanceof IWelcome) {
            ((IWelcome) platformImpl).initWelcomeActivity(activity, dalvotorCallback);
        }

        // With a logo, the callback fires when the 1.5 s fade from 0.3 to full opacity ends.
        // Without one, it fires at once. The logo path casts the activity to WelcomeAcitivity.
        boolean hasLogo = PhoneInfoUtil.getHasLogo(activity);

        LogUtil.print("hasLogo: " + hasLogo);
        if (hasLogo) {
            Animation animation = new AlphaAnimation(0.3f, 1.0f); //logo显示时间，单位毫秒
            animation.setDuration(1500L);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dalvotorCallback.onSuccess(null);
                }
            });
            // 执行欢迎界面动画
            ((WelcomeAcitivity) activity).startLogoAnimation(animation);
        } else {
            // 跳过欢迎界面
            if (platformImpl != null) {
                // The skip path calls back only when a channel was loaded.
                dalvotorCallback.onSuccess(null);
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        // Besides the ON_RESUME report, each resume calls the order poller's finishPolling, but
        // only when advert reporting is active.
        if (advertImpl != null) {
            advertImpl.report(activity, AdvertStatusEnum.ON_RESUME, null);
            OrderPoller.getInstance(activity).finishPolling();
        }


        // Lifecycle calls reach the channel only if it implements ActivityCycle. Only resume and
        // pause are also reported to the advert listeners.
        if (platformImpl instanceof ActivityCycle) {
            ((ActivityCycle) platformImpl).onResume(activity);
            Log.i("commonsdk", "sdk.onResume");
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (advertImpl != null) {
            advertImpl.report(activity, AdvertStatusEnum.ON_PAUSE, null);
        }

        if (platformImpl instanceof ActivityCycle) {
            ((ActivityCycle) platformImpl).onPause(activity);
            Log.i("commonsdk", "sdk.onPause");
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (platformImpl instanceof ActivityCycle) {
            ((ActivityCycle) platformImpl).onStop(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (platformImpl instanceof ActivityCycle) {
            ((ActivityCycle) platformImpl).onRestart(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (platformImpl instanceof ActivityCycle) {
            ((ActivityCycle) platformImpl).onStart(activity);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.e("dalvotor_common", "onConfigurationChanged");
        // Uses the static activity, because this callback gets no activity argument.
        RecoHelper.handleConfigurationChanged(newConfig, mActivity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (platformImpl instanceof ActivityCycle) {
            ((ActivityCycle) platformImpl).onNewIntent(activity, intent);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (platformImpl instanceof ActivityCycle) {
            ((ActivityCycle) platformImpl).onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void reLogin(Activity mActivity, CommonSdkLoginInfo params) {
        CommonSdkImpl.mActivity = mActivity;
        ApiClient.getInstance(mActivity).setFromId("");
        // Unlike login, reLogin does no ban or init check. It prepares the bootstrap and goes
        // straight to the channel.
        SdkBootstrap.prepare(mActivity);
        if (platformImpl != null)
            platformImpl.reLogin(mActivity, params);
    }

    @Override
    public void controlFlow(Activity mActivity, boolean start) {
        if (platformImpl != null)
            platformImpl.controlFlow(mActivity, start);
    }

    @Override
    public void setDebug(boolean isDebug) {
        if (platformImpl != null)
            platformImpl.setDebug(isDebug);
    }

    @Override
    public boolean getAdult(Activity mActivity) {
        CommonSdkImpl.mActivity = mActivity;
        // Defaults to false when no channel is loaded.
        boolean getadult = false;
        if (platformImpl != null)
            getadult = platformImpl.getAdult(mActivity);
        return getadult;
    }

    /**
     * isNeedChargeSign, getUserId, getVersionName and initNoPermission delegate straight to the
     * channel, so a channel must be loaded before they are called.
     */
    @Override
    public boolean isNeedChargeSign() {
        return platformImpl.isNeedChargeSign();
    }

    @Override
    public String getUserId() {
        return platformImpl.getUserId();
    }

    @Override
    public String getVersionName() {
        return platformImpl.getVersionName();
    }

    @Override
    public void initNoPermission(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack) {
        platformImpl.initNoPermission(activity, initInfo, callBack);
    }

    /**
     * 上报创角数据
     *
     * @param mActivity
     * @param extendData
     */
    public void sendExtendDataRoleCreate(final Activity mActivity, final CommonSdkExtendData extendData) {
        // Creating a role counts as role data sent, so charge stops showing its reminder. The
        // toast goes through runOnUiThread so it shows on the UI thread.
        extendSubmitted = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(mActivity, "数据加载成功，可以充值");
            }
        });
        /**
         * 创角
         */
        roleCreate(mActivity, extendData);

        // The server role report runs on its own thread after the advert and channel calls. Unlike
        // submitExtendData, it needs no user id and does not store the role data.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResultInfo roleReport = ApiClient.getInstance(mActivity).roleReport(extendData);
                Log.d("commsdk***", roleReport.toString());
            }
        }).start();
    }


    /**
     * Level updates go to the advert listeners and the channel, then to the server role report.
     * extendSubmitted is not touched here.
     */
    public void sendExtendDataRoleLevelUpdate(final Activity mActivity, final CommonSdkExtendData extendData) {
        /**
         * 角色等级更新
         */
        roleLevelUpdate(mActivity, extendData);

        new Thread(new Runnable() {
            @Override
            public void run() {
                ResultInfo roleReport = ApiClient.getInstance(mActivity).roleReport(extendData);
                LogUtil.print("roleLevelUpdate=====" + roleReport.toString());
            }
        }).start();
    }

    /**
     * Set by submitExtendData and by role creation. charge reads it only to decide whether to show
     * the role data reminder.
     */
    private boolean extendSubmitted = false;


    /**
     * These extras, like share and openImmersive below, act only for channels implementing
     * YYBRoleDataAnaly and do nothing otherwise.
     */
    public void sendExtendDataRoleMsg(Activity mActivity, CommonSdkExtendData extendData) {
        if (platformImpl instanceof YYBRoleDataAnaly) {
            ((YYBRoleDataAnaly) platformImpl).roleMsg(mActivity, extendData);
        }
    }

    public void sendExtendDataRoleTask(Activity mActivity, CommonSdkExtendData extendData) {
        if (platformImpl instanceof YYBRoleDataAnaly) {
            ((YYBRoleDataAnaly) platformImpl).roleTask(mActivity, extendData);
        }
    }

    public void sendExtendDataRoleHonor(Activity mActivity, CommonSdkExtendData extendData) {
        if (platformImpl instanceof YYBRoleDataAnaly) {
            ((YYBRoleDataAnaly) platformImpl).roleHonor(mActivity, extendData);
        }
    }

    public void share(String title, String discription) {
        if (platformImpl instanceof YYBRoleDataAnaly) {
            ((YYBRoleDataAnaly) platformImpl).share(title, discription);
        }
    }


    @Override
    public boolean hasExitView() {
        // Before init has finished, false is returned without asking the channel.
        if (!initialized) {
            Log.d("commonsdk", "初始化失败，hasExitView return false");
            return false;
        }
        return platformImpl.hasExitView();
    }

    @Override
    public boolean showExitView(Activity mActivity) {

        // The static activity is refreshed even when no channel is loaded and false is returned.
        CommonSdkImpl.mActivity = mActivity;

        boolean showExitView = false;
        if (platformImpl != null)
            showExitView = platformImpl.showExitView(mActivity);
        return showExitView;
    }

    @Override
    public boolean showPersonView(Activity mActivity) {
        CommonSdkImpl.mActivity = mActivity;

        boolean showPersonView = false;

        if (platformImpl != null) {
            showPersonView = platformImpl.showPersonView(mActivity);
        }
        return showPersonView;
    }


    public void openImmersive() {
        if (platformImpl instanceof YYBRoleDataAnaly) {
            ((YYBRoleDataAnaly) platformImpl).openImmersive();
        }
    }


    @Override
    public void roleCreate(Activity mActivity, CommonSdkExtendData extendData) {

        // Role events go to the advert listeners first, then to channels that implement
        // IRoleDataAnaly.
        if (advertImpl != null) {
            advertImpl.report(mActivity, AdvertStatusEnum.GAME_CREATE_ROLE, extendData);
        }
        if (platformImpl instanceof IRoleDataAnaly) {
            ((IRoleDataAnaly) platformImpl).roleCreate(mActivity, extendData);
        }
    }

    @Override
    public void roleLevelUpdate(Activity mActivity, CommonSdkExtendData extendData) {
        if (advertImpl != null) {
            advertImpl.report(mActivity, AdvertStatusEnum.GAME_UPDATE_LEVEL, extendData);
        }
        if (platformImpl instanceof IRoleDataAnaly) {
            ((IRoleDataAnaly) platformImpl).roleLevelUpdate(mActivity, extendData);
        }
    }

    /**
     * Does nothing with the user id.
     */
    public void sysUserId(String userId) {
    }


    //实名认证

    public void showRealNameActivity(Activity mActivity, CommonSdkRealNameCallBack callBack) {
        // Starts the real-name screen from the given activity and hands it the callback.
        DalvotorRealNameActivity.start(mActivity, callBack);
    }


    @Override
    public void initGamesApi(Application application) {
        // AppInitUtil and the OAID application init run in every process. Any exception from the
        // OAID init is swallowed.
        AppInitUtil.init(application);
        LogUtil.print("application initGamesApi Running Process is " + Utils.getProcessName(application));
        try {
            OaidUtil.getInstance().MdidSdkApplicationInit(application);
        } catch (Exception e) {
        }
        //解决多进程重复启动问题
        if (!application.getPackageName().equals(Utils.getProcessName(application))) {
            // A process whose name differs from the package name stops here, so only the main
            // process loads the channel and builds the advert manager.
            LogUtil.print("return initGamesApi");
            return;
        }


        // getCommonInterfaceImpl is called twice but loads the class only once, so both calls
        // return the same instance.
        if (getCommonInterfaceImpl(application) instanceof IApplication) {
            ((IApplication) getCommonInterfaceImpl(application)).initGamesApi(application);
        }

        // This is where advertImpl is first set. Every later advert report, from SDK_INIT onward,
        // depends on it.
        advertImpl = getAdvertChanleId(application);
        if (advertImpl != null) {
            advertImpl.report(application, AdvertStatusEnum.APPLICATION_INIT, null);
        }
    }

    @Override
    public void initPluginInAppcation(Application application, Context context) {
        // Forwards only to channels that implement IApplication.
        if (getCommonInterfaceImpl(context) instanceof IApplication) {
            ((IApplication) getCommonInterfaceImpl(context)).initPluginInAppcation(application, context);
        }
    }


    public void initPluginInAppcation(Context context) {
        // The one-argument form passes a null application to the channel.
        this.initPluginInAppcation(null, context);
    }

    public void clearActivate(Activity activity) {
        // The activate flag is set to "false" before SpUtils.CleanFile runs.
        SpUtils.setStringValue(activity, "activate", "false");
        SpUtils.CleanFile();
    }

    /**
     * 申请权限接口
     *
     * @param callBack
     */
    public void applyForPermission(Activity activity, String[] permissions, CommonSdkPermissionCallBack callBack) {
        // Sorts each requested permission by its current grant state.
        ArrayList<String> granted = new ArrayList<String>();
        ArrayList<String> rejected = new ArrayList<String>();
        for (String permission : permissions) {
            (PermissionUtil.checkPermission(activity, permission) ? granted : rejected).add(permission);
        }
        // If nothing is rejected, the callback gets the granted array and null; an empty request
        // gives null, null. For ["A","B"] both granted, that is (["A","B"], null). Otherwise the
        // grant screen opens with both lists and request code 1.
        if (rejected.isEmpty()) {
            callBack.OnPermissionResult(granted.isEmpty() ? null : granted.toArray(new String[0]), null);
        } else {
            PermissionGrantActivity.startGrantActivity(activity, granted, rejected, 1, callBack);
        }
    }

    /**
     * 判断权限是否获取
     *
     * @param activity   上下文
     * @param permission 判断单个权限
     * @return 返回状态
     */
    public boolean shouldShowRequestPermissionRationaleCompat(Activity activity, String permission) {
        // Delegates to PermissionUtil for the single permission.
        return PermissionUtil.shouldShowRequestPermissionRationaleCompat(activity, permission);
    }

    /**
     * 用于申请权限返回
     *
     * @param requestCode  请求码
     * @param permissions  申请的权限
     * @param grantResults 权限返回列表
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        /**
         * 补充渠道兼容
         */
        if (platformImpl instanceof IPermission) {
            ((IPermission) platformImpl).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 跳转到应用详情界面
     *
     * @param activity 上下文
     */
    public void goToSetting(Activity activity) {
        // Delegates to PermissionUtil to open this app's settings page.
        PermissionUtil.goToSetting(activity);
    }

}
