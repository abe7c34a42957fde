/*
 * Passes advertising events to the AppLog library and its GameReportHelper. APPLICATION_INIT reads
 * the app id and channel from the config resource and initialises AppLog. SDK_REGISTER and
 * SDK_PAY_FINISH report the event and then run a report task on a cached thread pool. A finished
 * payment also stops OrderPoller, and appId and channel are kept in package-visible fields.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.module.advert.AdvertListener;
import cn.dalvotor.commonsdk.httpdns.channel.ChannelIdHelper;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class TeaAdvert implements AdvertListener {
	
	private static TeaAdvert instance;
	
	ExecutorService executor;
	String appId;
	String channel = "";
	
	private TeaAdvert() {
		this.executor = Executors.newCachedThreadPool();
	}
	
	public static TeaAdvert getInstance() {
		if(instance == null) {
			instance = new TeaAdvert();
		}
		return instance;
	}
	

	@Override
	public void onEvent(Context context, AdvertStatusEnum status, Object data) {
		// Statuses without a case, such as ON_RESUME, are ignored.
		switch (status) {
		case APPLICATION_INIT: // 获取用户填写的参数，并做初始化
			
			try (InputStream in = context.getClass().getResourceAsStream("/META-INF/dalvotorConfig.properties")) {
				Properties prop =	new Properties();
				prop.load(in);
				String param = prop.getProperty("dalvotor_advert_params");
				if (param == null) {
					return;
				}
				String[] paramArray = param.split(",");
				if (paramArray.length < 2) {
					return;
				}
				// The second field is the app id, so at least two comma-separated fields are
				// required, else AppLog is not started above. The channel is the third field or
				// comes from ChannelIdHelper.
				appId = paramArray[1];
				// The first field is not used here. For "111,222" appId is "222" and the channel
				// comes from ChannelIdHelper, and for "111,222,ch" the channel is "ch".
				if(paramArray.length<3){
					channel = ChannelIdHelper.getChannelId(context);
				}else{
					channel = paramArray[2];
				}
				
				if(!TextUtils.isEmpty(param)&& !param.equals("null")){
					Log.d("TeaLog", "Dalvotor 头条参数： "+"channel:"+channel+" appid:"+appId);
					
					InitConfig config = new InitConfig(appId, channel);
					config.setUriConfig(0);
					// AppLog logging is switched on before init.
					AppLog.setEnableLog(true);
					config.setEnablePlay(true);
					AppLog.init(context, config);
					
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
			
		case SDK_REGISTER: 
			// Registration is always reported as method "dalvotor" with success true.
			GameReportHelper.onEventRegister("dalvotor", true);
			executor.execute(new TeaRegisterReportTask(this, context));
			return;
		case SDK_PAY_FINISH: // 支付结果统计
			// data must be a non-null JSONObject, or the reads below throw.
			JSONObject result = (JSONObject) data;
			/**
			 * 内容类型
			 */
			String contentType = result.optString("content_type","");
			/**
			 * 内容名称
			 */
			String contentName = result.optString("body","元宝");
			/**
			 * contentId 是游戏内容的id
			 */
			String contentId = result.optString("content_id","");
			/**
			 * contentNum 是内容数量
			 */
			int contentNum = result.optInt("content_num",1);
			/**
			 * paymentType: 支付方式
			 */
			String paymentType = result.optString("pay_type","sdk");
			String currencyType = result.optString("currency","CNY");
			// is_success defaults to true; OrderPoller.handleQueryResult sets it explicitly.
			boolean isSuccess = result.optBoolean("is_success",true);
			// optInt gives 0 for a missing amount, and integer division drops the remainder. For
			// example, 1999 becomes 19 and 50 becomes 0.
			int orderAmount = result.optInt("amount")/100;
			
			
			GameReportHelper.onEventPurchase(contentType, contentName, contentId, contentNum, paymentType,
					currencyType, isSuccess, orderAmount);
			// Stops the poll timer without the final query that finishPolling would send, so a
			// reported payment ends polling.
			OrderPoller.getInstance(context).stopPolling();
			
			executor.execute(new TeaPayReportTask(this, result, context));
			
			return;
		}
	}

}
