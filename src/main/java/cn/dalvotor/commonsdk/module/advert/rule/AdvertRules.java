/*
 * Holds two static checks against values read through PhoneInfoUtil: whether the
 * DALVOTOR_ADVERT_CHANNEL meta-data contains a channel, and whether an amount is at or below
 * DALVOTOR_ADVERT_MONEY_MIN. An amount equal to the minimum counts as below it.
 */
package cn.dalvotor.commonsdk.module.advert.rule;

import android.content.Context;

import cn.dalvotor.commonsdk.util.PhoneInfoUtil;

public class AdvertRules {
	
	/**
	 * 判断是否在渠道白名单
	 */
	public static boolean isChannelAllowed(Context context, String channel) {
		return PhoneInfoUtil.getMetaData(context, "DALVOTOR_ADVERT_CHANNEL").contains(channel);
	}
	
	/**
	 * 判断金额是否小于等于特定阈值
	 */
	public static boolean isAmountBelowMin(Context context, int amount) {
		return amount <= PhoneInfoUtil.getMetaInt(context, "DALVOTOR_ADVERT_MONEY_MIN");
	}
	
}
