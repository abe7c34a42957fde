/*
 * Timer task that asks the poller to query the same order on every firing, so a repeating schedule
 * re-queries until the task is cancelled.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import java.util.TimerTask;

import org.json.JSONObject;

// 轮询定时任务：每次触发查询一次订单
class OrderPollTask extends TimerTask {

	final OrderPoller poller;
	final JSONObject order;

	OrderPollTask(OrderPoller poller, JSONObject order) {
		this.poller = poller;
		this.order = order;
	}

	@Override
	public void run() {
		poller.sendQuery(order);
	}
}
