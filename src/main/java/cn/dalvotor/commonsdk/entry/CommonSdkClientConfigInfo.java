/*
 * Lazily built, process-wide client settings. appId, gameId and channelId are read once through
 * PhoneInfoUtil and ChannelIdHelper, and testEnvironment is copied from ApiUrls.testMode. The
 * setters change the shared instance afterwards. ApiClient.commonParams reads gameId and channelId
 * on every request, so a change applies to the next call.
 */
package cn.dalvotor.commonsdk.entry;

import android.content.Context;

import cn.dalvotor.commonsdk.httpdns.channel.ChannelIdHelper;
import cn.dalvotor.commonsdk.httpdns.config.ApiUrls;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;

/**
 * 客户端配置：首次取值来自清单，切换环境弹窗可修改
 */
public class CommonSdkClientConfigInfo {
    private static CommonSdkClientConfigInfo instance;

    private String appId;
    private String gameId;
    private String channelId;
    private boolean testEnvironment;

    /**
     * Synchronized so that only one instance is built; only the first caller's context is used,
     * and later contexts are ignored.
     */
    public static synchronized CommonSdkClientConfigInfo getInstance(Context context) {
        if (instance == null) {
            instance = new CommonSdkClientConfigInfo();
            instance.appId = PhoneInfoUtil.getRealAppid(context);
            instance.gameId = PhoneInfoUtil.getGameId(context);
            instance.channelId = ChannelIdHelper.getChannelId(context);
            instance.testEnvironment = ApiUrls.testMode;
        }
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public boolean isTestEnvironment() {
        return testEnvironment;
    }

    /**
     * Changes only this field; ApiUrls.testMode is not written here.
     */
    public void setTestEnvironment(boolean testEnvironment) {
        this.testEnvironment = testEnvironment;
    }
}
