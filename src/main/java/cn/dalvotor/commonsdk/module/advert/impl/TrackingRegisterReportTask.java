/*
 * Fixes the channel to "reyun" and the event to "register", sending no payload with it.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;

// 注册事件上报到服务器
class TrackingRegisterReportTask extends AdvertReportTask {
	TrackingRegisterReportTask(TrackingAdvert advert, Context context) {
		super(context, "reyun", "register", null);
	}
}
