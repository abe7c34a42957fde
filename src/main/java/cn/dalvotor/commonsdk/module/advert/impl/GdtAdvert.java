/*
 * Passes advertising events to the GDTAction library. APPLICATION_INIT reads an action id, an app
 * secret and an optional channel from the config resource and starts GDTAction. ON_RESUME logs
 * START_APP, and SDK_REGISTER and SDK_PAY_FINISH log an action and then hand a report task to a
 * cached thread pool. One lazily created instance serves all callers.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.module.advert.AdvertListener;
import cn.dalvotor.commonsdk.httpdns.channel.ChannelIdHelper;
import cn.dalvotor.commonsdk.util.Logger;

import com.qq.gdt.action.GDTAction;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtAdvert implements AdvertListener {

	private static GdtAdvert instance;
	ExecutorService executor;
	private String tag ="GDTAction";
	
	private GdtAdvert() {
		this.executor = Executors.newCachedThreadPool();
	}
	
	public static GdtAdvert getInstance() {
		if (instance == null) {
			instance = new GdtAdvert();
		}
		return instance;
	}
	
	/**
	 * From API 23 on, START_APP is logged only when READ_PHONE_STATE is already granted. The
	 * permission is checked but never requested, so if it is missing the event is skipped. Below
	 * API 23 it is always logged.
	 */
	private void logStartApp(Context ctx) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> permissions = new ArrayList<String>();
			if (ctx.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.READ_PHONE_STATE);
			}
			if (permissions.size() == 0) {
				GDTAction.logAction("START_APP");
			}
		} else {
			GDTAction.logAction("START_APP");
		}
	}

	@Override
	public void onEvent(Context context, AdvertStatusEnum status, Object data) {
		switch (status) {
		case APPLICATION_INIT: // 获取用户填写的参数，并做初始化
			try (InputStream in = context.getClass().getResourceAsStream("/META-INF/dalvotorConfig.properties")) {
				Properties prop = new Properties();
				prop.load(in);
				String param = prop.getProperty("dalvotor_advert_params");
				// dalvotor_advert_params must be present and hold actionId,appSecret[,channelId].
				// Otherwise GDTAction is not started.
				if (param == null) {
					return;
				}
				String[] paramArray = param.split(",");
				if (paramArray.length < 2) {
					return;
				}
				
				String actionId = paramArray[0];
				String appSecret = paramArray[1];
				String cid = "";
				
				// For "1100,abc" the channel comes from ChannelIdHelper, and for "1100,abc,ch7" it
				// is "ch7". cid only appears in the log below and is not passed to GDTAction.init.
				if(paramArray.length<3){
					cid = ChannelIdHelper.getChannelId(context);
				}else{
					cid = paramArray[2];
				}
				
				if(!TextUtils.isEmpty(param)&& !param.equals("null")){
					// The app secret is masked in the log line.
					Log.d("dalvotor", "Dalvotor 广点通参数： "+"Useractionsetid:"+actionId+" Appsecretkey:***"+" Channelid:"+cid);
					
					GDTAction.init(context, actionId, appSecret);
					
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		case ON_RESUME: // 启动事件上报
			logStartApp(context);
			return;
		case SDK_REGISTER:
			GDTAction.logAction("REGISTER");
			Logger.d(tag, "广点通设置SDk注册");
			
			executor.execute(new GdtRegisterReportTask(this, context));
			
			return;
		case SDK_PAY_FINISH:
			// data must be a JSONObject; any other type throws ClassCastException here.
			JSONObject result = (JSONObject) data;

			JSONObject purchaseParams = new JSONObject();
			try {
				// The value is the raw amount as a string, for example 600 gives "600". It
				// defaults to 100 when the amount is missing, and it is not divided by 100 as in
				// TeaAdvert.
				purchaseParams.put("value", "" + result.optInt("amount", 100));
				purchaseParams.put("name", result.optString("body","元宝"));
				// opt returns null for a missing key, so order_id then becomes the string "null".
				purchaseParams.put("order_id", ""+result.opt("order_id"));
				GDTAction.logAction("PURCHASE", purchaseParams);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Logger.d(tag, "广点通设置充值数据" + purchaseParams.toString());
			
			// The report task runs on the pool after PURCHASE has been logged on the caller's
			// thread.
			executor.execute(new GdtPayReportTask(this, result, context));
			return;
		// All other statuses are ignored.
		default:
		}

	}

}
