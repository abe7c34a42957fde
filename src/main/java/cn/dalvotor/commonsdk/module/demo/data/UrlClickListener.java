/*
 * Click handler that copies the clicked view's text to the system clipboard under the label
 * "dalvotor", then confirms with a toast.
 */
package cn.dalvotor.commonsdk.module.demo.data;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.dalvotor.commonsdk.util.ToastUtil;

/**
 * Copies the text of the clicked view (the url, or the shown data) to the clipboard.
 */
class UrlClickListener implements View.OnClickListener
{
	final Activity activity;
	UrlClickListener(DataPopupWindow window, Activity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clicked view must be a TextView, or this cast throws; the text is copied as shown,
		// without trimming.
		clipboard.setPrimaryClip(ClipData.newPlainText("dalvotor", ((TextView)v).getText()));
		ToastUtil.show(activity, "已复制");
	}
}
