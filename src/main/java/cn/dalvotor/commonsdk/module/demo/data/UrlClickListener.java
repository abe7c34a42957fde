package cn.dalvotor.commonsdk.module.demo.data;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import cn.dalvotor.commonsdk.util.ToastUtil;

/**
 * Copies the shown url to the clipboard.
 */
class UrlClickListener implements View.OnClickListener
{
	final DataPopupWindow window;
	final Activity activity;
	UrlClickListener(DataPopupWindow window, Activity activity)
	{
		this.window = window;
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("url", window.urlView.getText()));
		ToastUtil.show(activity, "已复制");
	}
}
