/*
 * Runs an OrderQueryTask on the owner's executor for each message with what 1000 (OrderPoller's
 * POLL_MESSAGE). Other codes and null payloads are ignored.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class PollHandler extends Handler {
	
	final OrderPoller owner;
	
	PollHandler(OrderPoller owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		JSONObject data = (JSONObject)msg.obj;
		if(data != null){
			switch (msg.what) {
			// 查询订单
			case 1000:
				owner.executor.execute(new OrderQueryTask(this, data));
				break;
			}
		}
	}
}
