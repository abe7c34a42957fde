/*
 * Sends one advert event to the server through ApiClient when run, then logs the returned code and
 * message. Nothing is retried and the result is not passed back to the caller. Subclasses only fix
 * the channel and event names.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;

import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.util.log.LogUtil;

import org.json.JSONObject;

// 广告事件上报到服务器：advert 是广告渠道，event 是事件
class AdvertReportTask implements Runnable {

	final Context context;
	final String advert;
	final String event;
	final JSONObject data;

	AdvertReportTask(Context context, String advert, String event, JSONObject data) {
		this.context = context;
		this.advert = advert;
		this.event = event;
		// May be null for events without a payload, as the register subclasses pass.
		this.data = data;
	}

	@Override
	public void run() {
		ResultInfo result = ApiClient.getInstance(context).advertEvent(advert, event, data);
		LogUtil.log("Dalvotor " + advert + " " + event + " 上报结果：" + result.code + " " + result.msg);
	}
}
