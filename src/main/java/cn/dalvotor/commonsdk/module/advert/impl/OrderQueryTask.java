package cn.dalvotor.commonsdk.module.advert.impl;

import android.os.Looper;

import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;

import org.json.JSONObject;

// 轮询查询订单任务
class OrderQueryTask implements Runnable
{
    final PollHandler handler;
    final JSONObject order;
    
    OrderQueryTask(PollHandler handler, JSONObject order) {
        this.handler = handler;
        this.order = order;
    }
    
    @Override
    public void run() {  
    	
    	// Gives this pool thread a Looper before the API call, unless an earlier task already did.
    	if (Looper.myLooper() == null) {
    		Looper.prepare();
    	}
        
    	ResultInfo queryResult = ApiClient.getInstance(this.handler.owner.context).orderState(this.order);
        // Only code 0 reaches handleQueryResult. Any other result is dropped.
        if(queryResult != null && queryResult.code == 0) {
            this.handler.owner.handleQueryResult(queryResult.data);
        }
        
        // quitSafely lets loop run what is already queued and then return, so the pool thread is
        // free for the next task.
        Looper.myLooper().quitSafely();
        Looper.loop();
        
    }
}
