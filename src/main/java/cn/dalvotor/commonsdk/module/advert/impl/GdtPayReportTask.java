/*
 * Fixes the channel to "gdt" and the event to "pay", passing the result JSON as payload.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;

import org.json.JSONObject;

// 充值完成事件上报到服务器
class GdtPayReportTask extends AdvertReportTask {
	GdtPayReportTask(GdtAdvert advert, JSONObject result, Context context) {
		super(context, "gdt", "pay", result);
	}
}
