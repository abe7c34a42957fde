/*
 * Fixes the channel to "toutiao" and the event to "register", with no payload.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;

// 注册事件上报到服务器
class TeaRegisterReportTask extends AdvertReportTask {
	TeaRegisterReportTask(TeaAdvert advert, Context context) {
		super(context, "toutiao", "register", null);
	}
}
