/*
 * Shows the Huawei order failure toast with the held activity. Because it touches UI, it must run
 * on the UI thread.
 */
package cn.dalvotor.commonsdk.module.pay.order;

import android.app.Activity;

import cn.dalvotor.commonsdk.util.ToastUtil;

// 华为订单通知重发 5 次仍失败，在 UI 线程提示玩家
final class HuaweiOrderFailedTask implements Runnable {
    private final Activity activity;

    HuaweiOrderFailedTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.show(activity, "华为订单发送失败，请联系客服");
    }
}
