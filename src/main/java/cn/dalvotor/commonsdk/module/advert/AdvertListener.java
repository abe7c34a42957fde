/*
 * Receives each status event with an optional payload. Implementations act on the statuses they
 * need and ignore the rest.
 */
package cn.dalvotor.commonsdk.module.advert;

import android.content.Context;

import cn.dalvotor.commonsdk.module.advert.impl.AdvertStatusEnum;

/**
 * 广告上报监听：AdvertManager 把每个事件按添加顺序交给各监听
 */
public interface AdvertListener {
	void onEvent(Context context, AdvertStatusEnum status, Object data);
}
