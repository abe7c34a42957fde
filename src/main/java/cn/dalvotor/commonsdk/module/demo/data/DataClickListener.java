package cn.dalvotor.commonsdk.module.demo.data;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import cn.dalvotor.commonsdk.util.ToastUtil;

/**
 * Copies the shown upload or result data to the clipboard.
 */
class DataClickListener implements View.OnClickListener
{
	final DataPopupWindow window;
	final Activity activity;
	DataClickListener(DataPopupWindow window, Activity activity)
	{
		this.window = window;
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("data", window.dataView.getText()));
		ToastUtil.show(activity, "已复制");
	}
}
