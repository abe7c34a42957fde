/*
 * Inherits UrlClickListener's click handling unchanged; only the type differs.
 */
package cn.dalvotor.commonsdk.module.demo.data;

import android.app.Activity;

/**
 * Copies the shown upload or result data to the clipboard.
 */
class DataClickListener extends UrlClickListener
{
	DataClickListener(DataPopupWindow window, Activity activity)
	{
		super(window, activity);
	}
}
