/*
 * Forwards advertising status events to every registered listener, in the order they were added.
 * getInstance creates the single instance and runs SdkBootstrap.init only when
 * /META-INF/dalvotorConfig.properties is found through the context's class. Until then it returns
 * null and checks again on each call.
 */
package cn.dalvotor.commonsdk.module.advert;

import android.content.Context;

import cn.dalvotor.commonsdk.module.advert.impl.AdvertStatusEnum;
import cn.dalvotor.commonsdk.module.bootstrap.core.SdkBootstrap;
import cn.dalvotor.commonsdk.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AdvertManager {
	private static AdvertManager instance;
	private static boolean isOpen = false;
	private List listeners = new ArrayList(); // 上报监听
	private AdvertManager() {
		
	}
	
	public static AdvertManager getInstance(Context context) {
		if (null == instance 
				&& context.getClass().getResource("/META-INF/dalvotorConfig.properties") != null) {
			isOpen = true;
			
			SdkBootstrap.init(context);
			
			instance = new AdvertManager();
		}
		return instance;
	}
	
	/**
	 * 将事件上报给所有监听
	 */
	public void report(Context context, AdvertStatusEnum status, Object data) {
		// isOpen is set only when the instance is created, so report does nothing before a
		// successful getInstance.
		if (!isOpen ) return;
		LogUtil.log("上报事件："+status);
		if (null != listeners && !listeners.isEmpty()) {
			for(final AdvertListener listener : (List<AdvertListener>)listeners){
				listener.onEvent(context, status, data);
		    }
		}
	}
	
	/**
	 * 向后加
	 */
	public void addListener(AdvertListener listener) {
		listeners.add(listener);
	}

}
