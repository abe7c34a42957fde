/*
 * Listener that reacts to only two statuses, register and pay finish. Each is handled by queuing
 * an AdvertReportTask under the "talkingdata" channel on the network thread pool, so the caller
 * never waits for the request. Every other status is ignored. getInstance lazily creates one
 * shared instance.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;

import cn.dalvotor.commonsdk.module.advert.AdvertListener;
import cn.dalvotor.commonsdk.util.thread.pool.NetWorkThreadManager;

import org.json.JSONObject;

/**
 * TalkingData 没有接入外部 SDK：只把注册和充值完成事件上报给服务器。
 */
public class TalkingDataAdvert implements AdvertListener {

	private static TalkingDataAdvert instance;

	public static TalkingDataAdvert getInstance() {
		if (instance == null) {
			instance = new TalkingDataAdvert();
		}
		return instance;
	}

	@Override
	public void onEvent(Context context, AdvertStatusEnum status, Object data) {
		if (status == AdvertStatusEnum.SDK_REGISTER) {
			NetWorkThreadManager.getInstance().execute(new AdvertReportTask(context, "talkingdata", "register", null));
		} else if (status == AdvertStatusEnum.SDK_PAY_FINISH) {
			// For SDK_PAY_FINISH, data must be a JSONObject or null; any other type makes this
			// cast throw on the caller's thread.
			NetWorkThreadManager.getInstance().execute(new AdvertReportTask(context, "talkingdata", "pay", (JSONObject) data));
		}
	}
}
