/*
 * Receives order messages on the main looper and starts a new thread for each order: what 1000
 * runs SendOrderTask and what 2000 runs ResendOrderTask. Messages with a null obj, or with any
 * other what, are ignored.
 */
package cn.dalvotor.commonsdk.module.pay.order;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.dalvotor.commonsdk.util.log.LogUtil;

import org.json.JSONObject;

final class OrderHandler extends Handler {
    // OrderManager creates this when its class loads, which may be on the caller's worker thread
    OrderHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        // obj must be a JSONObject; any other type throws ClassCastException here.
        JSONObject order = (JSONObject) msg.obj;
        if (order != null) {
            switch (msg.what) {
                case 1000:
                    LogUtil.d(order.toString());
                    new Thread(new SendOrderTask(this, order)).start();
                    break;
                case 2000:
                    new Thread(new ResendOrderTask(this, order)).start();
                    break;
                default:
                    break;
            }
        }
    }
}
