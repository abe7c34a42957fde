/*
 * Submits payment orders to the server through ApiClient.orderNotice and keeps unsent orders per
 * openId in private SharedPreferences, stored as a Base64 string of a JSON array. For ordinary
 * openIds, submitOrder saves the order, sends it, retries failures and then removes it from
 * storage; the huawei openId skips saving and returns the server code. Retries sleep on the
 * calling thread, so submitOrder can block it for about fifteen seconds, and the failure tasks are
 * posted with runOnUiThread. handler and currentActivity are static state shared with the rest of
 * the package.
 */
package cn.dalvotor.commonsdk.module.pay.order;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.module.advert.AdvertManager;
import cn.dalvotor.commonsdk.module.advert.impl.AdvertStatusEnum;
import cn.dalvotor.commonsdk.util.Base64Util;
import cn.dalvotor.commonsdk.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderManager {
    /**
     * notifyPayFinish reports through this only when it is non-null.
     */
    private static AdvertManager advertManager;
    /**
     * Passed as the activity in the pay-finish report.
     */
    static Activity currentActivity;
    /**
     * Created when OrderManager loads; OrderHandler binds it to the main looper.
     */
    static Handler handler = new OrderHandler();

    /**
     * Returns -1 for every openId except huawei, whose result is the server code from
     * sendHuaweiOrder. A null openId throws NullPointerException.
     */
    public static int submitOrder(Activity activity, String openId, JSONObject order) {
        int result = -1;
        if( openId.equals("huawei")) {
            result = sendHuaweiOrder(activity, openId, order);
        } else {
            Logger.d("保存订单信息");
            // Saving first keeps the order in storage if sending never completes; clearOrder
            // removes it after the send and its retries.
            saveOrder(activity, openId, order);
            Logger.d("发送订单信息");
            sendOrder(activity, openId, order);
        }

        return result;
    }

    private static int sendHuaweiOrder(Activity activity, String openId, JSONObject order) {
        ResultInfo resultInfo;
        HashMap<String, String> orderParams = null;
        // Every key becomes a string parameter. A key whose value getString rejects is logged and
        // left out, and an order with no keys leaves orderParams null.
        Iterator<String> it = order.keys();
        while (it.hasNext()) {
            if (orderParams == null) {
                orderParams = new HashMap<String, String>();
            }
            String key = it.next();
            try {
                String value = order.getString(key);
                System.out.println("key: " + key + ",value" + value);
                orderParams.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        boolean isSuccessed = false;
        int send_count = 0;
        resultInfo = ApiClient.getInstance(activity).orderNotice(openId, orderParams);
        // A null reply means no answer at all, so it returns -1 with no retry and nothing cleared.
        if (resultInfo == null) {
            Log.e("commonsdk", "请求支付回调失败");
            return -1;
        }
        if (resultInfo.code != 0){
            // Up to five resends, each after a 3000 ms sleep, so an order that keeps failing waits
            // about 15 seconds plus request time before HuaweiOrderFailedTask runs on the UI
            // thread.
            while (send_count < 5) {
                try {
                    Thread.sleep(3000);
                    Logger.d("发送订单失败，重新发送，刷新");
                    ApiClient.getInstance(activity).putYSDKPaySign(order);
                    ResultInfo retryInfo = ApiClient.getInstance(activity).orderNotice(openId, orderParams);
                    if (retryInfo != null && retryInfo.code == 0) {
                        isSuccessed = true;
                        break;
                    }
                    send_count++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt ends the retries and returns the first reply's code without
                    // clearing the order.
                    return resultInfo.code;
                }
            }
            if (!isSuccessed) {
                activity.runOnUiThread(new HuaweiOrderFailedTask(activity));
            }
            // The order is cleared whether or not a retry succeeded.
            clearOrder(activity, openId, order);
        } else {
            clearOrder(activity, openId, order);
        }

        // The code comes from the first attempt, so a later successful retry still returns that
        // first non-zero code.
        return resultInfo.code;
    }

    private static void sendOrder(final Activity activity, final String openId, final JSONObject order) {
        HashMap<String, String> orderParams = null;
        Iterator<String> it = order.keys();
        while (it.hasNext()) {
            if (orderParams == null) {
                orderParams = new HashMap<String, String>();
            }
            String key = it.next();
            try {
                String value = order.getString(key);
                System.out.println("key: " + key + ",value" + value);
                orderParams.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        boolean isSuccessed = false;
        int send_count = 0;
        ResultInfo resultInfo = ApiClient.getInstance(activity).orderNotice(openId, orderParams);
        // send_count starts at 0 and isSuccessed at false, which gives retryOrderNotice its full
        // five attempts.
        retryOrderNotice(activity, openId, order, send_count, isSuccessed, orderParams, resultInfo);

    }

    // Resends a failed order notice up to five times, three seconds apart, then clears the saved order
    private static void retryOrderNotice(final Activity activity, String openId, final JSONObject order, int send_count, boolean isSuccessed, HashMap<String, String> orderParams, ResultInfo resultInfo) {
        // With no reply, the order is neither retried nor cleared, so it stays saved under openId.
        if (resultInfo == null) {
            Log.e("commonsdk", "请求支付回调失败");
        } else {
            if (resultInfo.code != 0) {
                while (send_count < 5) {
                    try {
                        Thread.sleep(3000);
                        Logger.d("发送订单失败，重新发送，刷新");
                        // putYSDKPaySign is called on the order before each resend, while the
                        // parameters sent stay the ones built in sendOrder.
                        ApiClient.getInstance(activity).putYSDKPaySign(order);
                        ResultInfo retryInfo = ApiClient.getInstance(activity).orderNotice(openId, orderParams);
                        if (retryInfo != null && retryInfo.code == 0) {
                            isSuccessed = true;
                            break;
                        }
                        send_count++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Returning here skips clearOrder, so the saved order stays in place.
                        return;
                    }
                }
                if (!isSuccessed) {
                    activity.runOnUiThread(new OrderFailedTask(activity));
                }
                clearOrder(activity, openId, order);
            } else {
                clearOrder(activity, openId, order);
            }
        }
    }

    static void notifyPayFinish(ResultInfo resultInfo) {
        try {
            // Only a zero code with non-empty data is reported. The data must parse as a JSON
            // object, and a parse failure is caught and only printed.
            if (resultInfo != null && resultInfo.code == 0 && !TextUtils.isEmpty(resultInfo.data)) {
                JSONObject dataJson = new JSONObject(resultInfo.data);
                dataJson.put("is_success", true);
                if (advertManager != null) {
                    advertManager.report(currentActivity, AdvertStatusEnum.SDK_PAY_FINISH, dataJson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Performs the same removal as clearOrder, but on the advert preferences file instead of
     * commonsdk.
     */
    static void clearAdvertOrder(Activity activity, String openID, JSONObject order) {
        Logger.d("clearAdvertOrder");
        SharedPreferences preferences = activity.getSharedPreferences("advert", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String orders = preferences.getString(openID, "");
        if (!TextUtils.isEmpty(orders)) {
            try {
                JSONArray jsonArray = new JSONArray(Base64Util.decode(orders));
                if (jsonArray.length() >= 1) {
                    String order_id = null;
                    List<JSONObject> jsonObjs = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjs.add(jsonArray.getJSONObject(i));
                    }

                    for (int i = 0; i < jsonObjs.size(); i++) {
                        order_id = jsonObjs.get(i).getString("order_id");
                        if (order_id.equals(order.getString("order_id"))) {
                            jsonObjs.remove(i--);
                        }
                    }
                    if (jsonObjs.size() < 1) {
                        editor.putString(openID, "");
                    } else {
                        editor.putString(openID, Base64Util.encode(jsonObjs.toString()));
                    }
                    editor.commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void clearOrder(Activity activity, String openID, JSONObject order) {
        Logger.d("clearOrder");
        SharedPreferences preferences = activity.getSharedPreferences("commonsdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String orders = preferences.getString(openID, "");
        if (!TextUtils.isEmpty(orders)) {
            try {
                JSONArray jsonArray = new JSONArray(Base64Util.decode(orders));
                // A stored empty array is left unchanged.
                if (jsonArray.length() >= 1) {
                    String order_id = null;
                    List<JSONObject> jsonObjs = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjs.add(jsonArray.getJSONObject(i));
                    }

                    // Removes every entry with a matching order_id; the i-- after remove keeps the
                    // next element from being skipped. For ids A, B, A and order A: index 0 is
                    // removed, B moves to index 0 and is kept, then A at index 1 is removed,
                    // leaving just B.
                    for (int i = 0; i < jsonObjs.size(); i++) {
                        // An entry without order_id, or an order argument without one, throws
                        // JSONException and leaves storage unchanged.
                        order_id = jsonObjs.get(i).getString("order_id");
                        if (order_id.equals(order.getString("order_id"))) {
                            jsonObjs.remove(i--);
                        }
                    }
                    // An emptied list is stored as the empty string, which saveOrder treats as
                    // having no saved orders, so the next save starts a fresh array.
                    if (jsonObjs.size() < 1) {
                        editor.putString(openID, "");
                    } else {
                        editor.putString(openID, Base64Util.encode(jsonObjs.toString()));
                    }
                    editor.commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void saveOrder(Activity activity, String openID, JSONObject order) {
        SharedPreferences preferences = activity.getSharedPreferences("commonsdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String orders = preferences.getString(openID, "");
        // When nothing is stored yet, or the stored value is empty, a new one-element array is
        // saved.
        if (TextUtils.isEmpty(orders)) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(order);
            editor.putString(openID, Base64Util.encode(jsonArray.toString()));
            editor.commit();
        } else {
            try {
                // Otherwise the stored array is decoded and the order appended, so duplicates are
                // kept; a stored value that does not parse as a JSON array drops the new order
                // after printing the error.
                JSONArray jsonArray = new JSONArray(Base64Util.decode(orders));
                jsonArray.put(order);
                editor.putString(openID, Base64Util.encode(jsonArray.toString()));
                editor.commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
