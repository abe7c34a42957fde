/*
 * Schedules LoginLogUploadTask on a Timer every five minutes, with the first run after five
 * minutes. This happens only if the config resource was found through the first activity's class;
 * otherwise start and stop do nothing.
 */
package cn.dalvotor.commonsdk.module.advert.upload;

import android.app.Activity;

import cn.dalvotor.commonsdk.util.log.LogUtil;

import java.util.Timer;

public class LoginLogUploader {

	private static LoginLogUploader instance;
	Activity activity;

	private Timer timer; // 每 5 分钟执行一次上传任务
	public boolean enabled = false; // 是否开启轮训

	protected LoginLogUploader(Activity activity) {
		this.activity = activity;
		if (this.activity.getClass().getResource("/META-INF/dalvotorConfig.properties") != null) {
			this.enabled = true;
		}
	}

	public static LoginLogUploader getInstance(Activity activity) {
		if (instance == null) {
			instance = new LoginLogUploader(activity);
		}
		return instance;
	}

	public void start() {
		if (!enabled)
			return;
		LogUtil.log("开启日志登录上传定时器");
		if (timer == null)
			timer = new Timer();
		timer.schedule(new LoginLogUploadTask(this), 5 * 60 * 1000L, 5 * 60 * 1000L);
	}

	public void stop() {
		if (!enabled)
			return;
		LogUtil.log("关闭登录日志上传定时器");
		if (timer != null) {
			timer.cancel();
			// Nulling the reference makes the next start create a fresh Timer, since a cancelled
			// Timer cannot schedule again.
			timer = null;
		}
	}
}
