/*
 * Uploads the login log once per firing, using the uploader's activity as the ApiClient context.
 * It then logs the server's code and message; a failure is only logged, never retried here.
 */
package cn.dalvotor.commonsdk.module.advert.upload;

import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.util.log.LogUtil;

import java.util.TimerTask;

// 登录日志上传任务，在 LoginLogUploader 的定时器线程上执行
class LoginLogUploadTask extends TimerTask {

	final LoginLogUploader uploader;

	LoginLogUploadTask(LoginLogUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void run() {
		ResultInfo result = ApiClient.getInstance(uploader.activity).loginLog();
		LogUtil.log("登录日志上传：" + result.code + " " + result.msg);
	}
}
