/*
 * Fixes the channel to "gdt" and the event to "register", with no payload.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;

// 注册事件上报到服务器
class GdtRegisterReportTask extends AdvertReportTask {
	GdtRegisterReportTask(GdtAdvert advert, Context context) {
		super(context, "gdt", "register", null);
	}
}
