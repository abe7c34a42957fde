/*
 * Passes registration, login, order, payment, role-creation and exit events to the Tracking
 * library. SDK_INIT reads the app key from the config resource and initialises Tracking.
 * SDK_CREATE_ORDER stores the charge info that SDK_PAY_FINISH later reports, so the two must
 * arrive in that order. SDK_REGISTER also schedules a report task on a cached thread pool.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.module.advert.AdvertListener;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;

import com.reyun.tracking.common.ReYunConst;
import com.reyun.tracking.sdk.Tracking;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingAdvert implements AdvertListener {
	
	private static TrackingAdvert instance;
	ExecutorService executor;
	private String tag = "dalvotor";
	
	private TrackingAdvert() {
		this.executor = Executors.newCachedThreadPool();
	}
	
	public static TrackingAdvert getInstance() {
		if (instance == null) {
			instance = new TrackingAdvert();
		}
		return instance;
	}

	/**
	 * Set only by SDK_CREATE_ORDER, and each new order replaces the last. SDK_PAY_FINISH reads it,
	 * so it must be set before a payment event.
	 */
	CommonSdkChargeInfo chargeInfo; // 支付的完整订单信息
	
	@Override
	public void onEvent(Context context, AdvertStatusEnum status, Object data) {
		switch (status) {
		case SDK_INIT:
			Properties prop = new Properties();
			try (InputStream in = context.getClass().getResourceAsStream("/META-INF/dalvotorConfig.properties")) {
				prop.load(in);
			} catch (IOException e) {
				// After an IOException the Properties stays empty, so the null check below returns
				// without starting Tracking.
				e.printStackTrace();
			}

			Enumeration<?> names = prop.propertyNames();

			// Prints every config key and value to standard output.
			while (names.hasMoreElements()) {
				String key = (String) names.nextElement();
				String value = prop.getProperty(key);
				System.out.println(key + "=" + value);
			}
			String param = prop.getProperty("dalvotor_advert_params");
			// Only the first comma-separated field is the app key, and a value without commas is
			// used whole. Without the property Tracking is not started.
			if (param == null) {
				return;
			}
			if(param.contains(",")){
				String[] paramArray = param.split(",");
				param = paramArray[0];
			}
			// For "abc,def,ch" the key is "abc". The channel id is always the fixed "_default_",
			// not the third field.
			Tracking.initWithKeyAndChannelId(context.getApplicationContext(), param, "_default_");
			ReYunConst.DebugMode = false;
			return;
		case SDK_REGISTER: 

			JSONObject obj = new JSONObject();
			try {
				obj.put("userId",CommonBackLoginInfo.getInstance().userId+"_"+PhoneInfoUtil.getMetaData(context, "DALVOTOR_GAMEID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Registration sends the plain userId from CommonBackLoginInfo.
			Tracking.setRegisterWithAccountID(CommonBackLoginInfo.getInstance().userId);
			Logger.d(tag, "热云设置SDk注册");
			executor.execute(new TrackingRegisterReportTask(this, context));
			return;
		case SDK_LOGIN:
			
			Tracking.setLoginSuccessBusiness(CommonBackLoginInfo.getInstance().userId);
			Logger.d(tag, "热云设置SDk登录");
			return;
		case SDK_CREATE_ORDER:
			chargeInfo = (CommonSdkChargeInfo) data;
			// The amount is divided by 100 with integer division, so 1999 is reported as 19, in
			// CNY.
			Tracking.setOrder(chargeInfo.getOrderId(), "CNY", chargeInfo.getAmount()/100);
			Logger.d(tag, "热云设置充值数据");

			return;
		case SDK_PAY_FINISH: // 支付结果统计
			// Reports the stored chargeInfo, not data, with payment type "phone".
			Tracking.setPayment(chargeInfo.getOrderId(), "phone", "CNY", chargeInfo.getAmount()/100);
			Logger.d(tag, "热云设置充值成功");
			return;
		case GAME_CREATE_ROLE:
			// Role creation is reported as custom event "event_1".
			Tracking.setEvent("event_1");
			
			Logger.d(tag, "热云设置创角成功");
			return;
		case ON_DESTROY:{
			Logger.d(tag, "热云退出");
			Tracking.exitSdk();
			}return;
		default:
			return;
		}
	}

}
