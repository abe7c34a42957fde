/*
 * First query of an order's state, using OrderManager's current activity as context. Code 0
 * finishes the order at once. Any other code leaves the order stored and schedules a delayed
 * message for the handler instead of retrying on this thread.
 */
package cn.dalvotor.commonsdk.module.pay.order;

import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;

import org.json.JSONObject;

// 查询广告订单状态：成功则上报充值完成并清除订单，否则 3 秒后交给 ResendOrderTask 再查一次
final class SendOrderTask implements Runnable {
    private final OrderHandler handler;
    private final JSONObject order;

    SendOrderTask(OrderHandler handler, JSONObject order) {
        this.handler = handler;
        this.order = order;
    }

    @Override
    public void run() {
        ResultInfo resultInfo = ApiClient.getInstance(OrderManager.currentActivity).orderState(order);
        if (resultInfo.code == 0) {
            OrderManager.notifyPayFinish(resultInfo);
            OrderManager.clearAdvertOrder(OrderManager.currentActivity, order.optString("channel"), order);
        } else {
            // The same JSONObject travels as the message obj, so the later query sees exactly this
            // order. The delay is 3000 ms.
            handler.sendMessageDelayed(handler.obtainMessage(2000, order), 3000);
        }
    }
}
