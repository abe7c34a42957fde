/*
 * Keeps one pending payment order and queries its state until the payment is reported. setOrder
 * stores the charge info, and for amounts above the configured minimum it saves the order JSON in
 * SharedPreferences and starts a Timer running OrderPollTask. sendQuery posts POLL_MESSAGE to
 * PollHandler, which runs OrderQueryTask on the executor. A successful query returns through
 * handleQueryResult and is reported to AdvertManager as SDK_PAY_FINISH. The timer and task are
 * static, so only one order is polled at a time.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.module.advert.AdvertManager;
import cn.dalvotor.commonsdk.module.advert.rule.AdvertRules;
import cn.dalvotor.commonsdk.util.log.LogUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPoller {
	
	Context context;
	ExecutorService executor;
	/**
	 * PollHandler uses Handler's no-argument constructor, so it binds to the Looper of the thread
	 * that first calls getInstance. That thread needs a Looper, and handleMessage runs on it.
	 */
	Handler handler = new PollHandler(this);

	private CommonSdkChargeInfo chargeInfo;
	private String channel;
	private static Timer timer;
	private static TimerTask pollTask;
    private static OrderPoller instance;
    
    private OrderPoller(Context ctx) {
        this.context = ctx;
        this.executor = Executors.newCachedThreadPool();
    }
    
    public static OrderPoller getInstance(Context ctx) {
        if(instance == null){
            // Only the first context is kept, and later contexts are ignored.
            instance = new OrderPoller(ctx);
        }
        return instance;
    }
    
    

	/**
	 * Adds is_success true to the server's order JSON and reports it. An empty string is skipped,
	 * and any exception, such as unparsable JSON, is printed and dropped.
	 */
	void handleQueryResult(String data) {
		
		if(!TextUtils.isEmpty(data)){
			try {
				JSONObject obj = new JSONObject(data);
				obj.put("is_success", true);
				LogUtil.log("Dalvotor 查询订单数据：" + obj.toString());
				AdvertManager.getInstance(context).report(context, AdvertStatusEnum.SDK_PAY_FINISH, obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	void sendQuery(JSONObject obj) {
		try {
			if (obj == null) {
				// A null argument rebuilds the order from the saved preference. An empty saved
				// string makes JSONObject throw JSONException, which is caught, so nothing is
				// posted.
				obj=new JSONObject(getSavedOrder());
			}
			obj.put("dalvotor_adver_order", "advert");
			Message msg = new Message();
			msg.what = POLL_MESSAGE;
			msg.obj = obj;
			handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	

    /**
     * The first query is 3 s after start, then every 3 s until finishPolling or stopPolling
     * cancels the timer. A new order ends the polling of the one before.
     */
    private void startPolling(JSONObject order) {
        
        stopPolling();
        timer = new Timer();
        pollTask = new OrderPollTask(this,order);
        
        timer.schedule(pollTask, POLL_DELAY, POLL_INTERVAL);
    }
	
	

	private void saveOrder(JSONObject order) {
		SharedPreferences sp = context.getSharedPreferences("dalvotor_adver_order", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("advert", order.toString());
        // commit writes synchronously, so the saved order exists before polling starts and can be
        // reread by sendQuery(null).
        editor.commit();
	}
	
	final String getSavedOrder() {
		SharedPreferences sp = context.getSharedPreferences("dalvotor_adver_order", Context.MODE_PRIVATE);
		return sp.getString("advert", "");
	}

	public void onOrderCreated() {
		// The amount is divided by 100 with integer division before the threshold test. For
		// example, 1999 becomes 19, and the order is polled only if 19 is above
		// DALVOTOR_ADVERT_MONEY_MIN.
		if (!AdvertRules.isAmountBelowMin(context, chargeInfo.getAmount() / 100)) {
			JSONObject order = new JSONObject();
			try {
				order.put("order_id", chargeInfo.getOrderId());
				order.put("user_id", chargeInfo.getUid());
				order.put("amount", chargeInfo.getAmount());
				order.put("channel", this.channel);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			LogUtil.log("保存订单信息" + order.toString());
			saveOrder(order);
			startPolling(order);
		}
	}

	/**
	 * 保存订单
	 */
	public void setOrder(CommonSdkChargeInfo chargeInfo, String channel) {
		this.chargeInfo = chargeInfo;
		this.channel = channel;
		// onOrderCreated reads chargeInfo, so it relies on these fields being set first.
		onOrderCreated();
	}

	/**
	 * 中止轮询
	 */
	public void finishPolling() {
		// A final query from the saved order is sent only while a timer is active. After
		// stopPolling this does nothing.
		if (timer != null) {
			timer.cancel();
			timer = null;
			sendQuery(null);
		}
	}
	
	/**
	 * Cancels without a final query. The cancelled Timer drops any runs of pollTask that are still
	 * pending.
	 */
	public void stopPolling() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private static final int POLL_MESSAGE = 1000;
	private static final int POLL_INTERVAL = 3000; // 轮询间隔 3s
	private static final int POLL_DELAY = 3000; // 开始查询时间 3s

}
