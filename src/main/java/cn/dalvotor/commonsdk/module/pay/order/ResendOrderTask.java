/*
 * Second query of an order's state. Whatever the result, it is passed to notifyPayFinish and the
 * order is cleared under its "channel" value, so no further query follows from this task.
 */
package cn.dalvotor.commonsdk.module.pay.order;

import cn.dalvotor.commonsdk.httpdns.ApiClient;

import org.json.JSONObject;

// 再查一次广告订单状态，上报结果后清除订单
final class ResendOrderTask implements Runnable {
    private final JSONObject order;

    ResendOrderTask(OrderHandler handler, JSONObject order) {
        this.order = order;
    }

    @Override
    public void run() {
        OrderManager.notifyPayFinish(ApiClient.getInstance(OrderManager.currentActivity).orderState(order));
        OrderManager.clearAdvertOrder(OrderManager.currentActivity, order.optString("channel"), order);
    }
}
