/*
 * Popup window that shows the DataProvider URL above a JSON payload, either the upload data or the
 * result data depending on which radio button is checked. Each payload is parsed and rebuilt by
 * colorizeJson, which wraps every leaf key and value in font color tags. formatJson then turns the
 * result into text, and Html.fromHtml renders it. The radio group re-reads the payload from
 * DataProvider on each switch, so the text reflects its current contents. toggle shows the popup
 * as a drop-down under a view, or dismisses it if it is already showing.
 */
package cn.dalvotor.commonsdk.module.demo.data;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.dalvotor.commonsdk.module.demo.data.source.DataProvider;
import cn.dalvotor.commonsdk.util.AppInitUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DataPopupWindow extends PopupWindow implements OnCheckedChangeListener
{
	private Activity activity;
	private int screenWidth;
	private int screenHeight;
	public View contentView;
	TextView urlView;
	TextView dataView;
	RadioButton uploadRadio;
	RadioButton resultRadio;

	public DataPopupWindow(Activity activity)
	{
		super(activity);
		this.activity = activity;
		// Layout and view ids are resolved by resource name through AppInitUtil.
		contentView = LayoutInflater.from(activity).inflate(AppInitUtil.getLayoutId("dalvotor_common_data_show_popwindow"), null);// 获取自定义布局文件的视图
		urlView = (TextView)contentView.findViewById(AppInitUtil.getViewId("tv_dalvotor_common_show_url"));
		dataView = (TextView)contentView.findViewById(AppInitUtil.getViewId("tv_dalvotor_common_show_data"));
		urlView.setText(DataProvider.getInstance().getUrl());
		urlView.setSingleLine();//设置单行显示
		urlView.setOnClickListener(new UrlClickListener(this, activity));
		dataView.setOnClickListener(new DataClickListener(this, activity));
		RadioGroup radioGroup = (RadioGroup)contentView.findViewById(AppInitUtil.getViewId("rg_dalvotor_common"));
		uploadRadio = (RadioButton)contentView.findViewById(AppInitUtil.getViewId("rb_dalvotor_common_uploaddata_show"));
		resultRadio = (RadioButton)contentView.findViewById(AppInitUtil.getViewId("rb_dalvotor_common_resultdata_show"));
		// The initial text follows whichever radio button the layout checks by default; with
		// neither checked, the result data is shown.
		if (uploadRadio.isChecked())
		{
			//替换字符，美化输出
			dataView.setText(Html.fromHtml(formatJson(colorizeJson(DataProvider.getInstance().getUploadData()))));
		}
		else
		{	
			dataView.setText(Html.fromHtml(formatJson(colorizeJson(DataProvider.getInstance().getResultData()))));
		}
		radioGroup.setOnCheckedChangeListener(this);
		WindowManager windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
		//noinspection deprecation
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		//noinspection deprecation
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		setOutsideTouchable(true);  
		update();
		setContentView(contentView);// 设置pop窗口里的ｕｉ
	}
	/**
	 * Adds a line break after every comma, including commas inside string values. The text goes
	 * to Html.fromHtml, so the break is a {@code <br>}, and the "\/" that toString writes for "/"
	 * is undone.
	 */
	private String formatJson(JSONObject json)
	{
		return json.toString().replace("\\/", "/").replace(",", ",<br>");
	}
	/**
	 * Rebuilds the object with leaf keys and values wrapped in font tags, recursing into nested
	 * objects whose own keys stay unwrapped. Example: {"a":1,"b":{"c":"x"}} becomes
	 * {"<font…>a</font>":"<font…>1</font>","b":{"<font…>c</font>":"<font…>x</font>"}}. Arrays
	 * count as leaves and are wrapped whole. Text that fails to parse yields an empty object.
	 */
	private JSONObject colorizeJson(String json)
	{
		JSONObject obj = new JSONObject();
		try
		{
			JSONObject parsed = new JSONObject(json);
			Iterator it = parsed.keys();
			while (it.hasNext())
			{
				String key;
				key = it.next().toString();
				if (parsed.get(key) instanceof JSONObject)
				{
					JSONObject newJson = colorizeJson(((JSONObject)parsed.get(key)).toString());
					obj.put(key, newJson);
				}
				else
				{
					// The markup becomes part of the key itself, so formatJson emits it inside the
					// quoted key and fromHtml then renders it as color.
					obj.put("<font color='#51f9d3'>" + key + "</font>", "<font color='#f9c451'>" + parsed.get(key) + "</font>");
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return obj;
	}
	/**
	 * Shows the popup anchored below v, or closes it if it is already showing.
	 */
	public void toggle(View v)
	{
		if (!isShowing())
		{
			showAsDropDown(v);
		}
		else
		{
			dismiss();
		}
	}
	@Override
	public void dismiss()
	{
		super.dismiss();
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		if (checkedId == AppInitUtil.getViewId("rb_dalvotor_common_uploaddata_show"))
		{
			dataView.setText(Html.fromHtml(formatJson(colorizeJson(DataProvider.getInstance().getUploadData()))));
		}
		if (checkedId == AppInitUtil.getViewId("rb_dalvotor_common_resultdata_show"))
		{
			dataView.setText(Html.fromHtml(formatJson(colorizeJson(DataProvider.getInstance().getResultData()))));
		}
	}
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y)
	{
		super.showAtLocation(parent, gravity, x, y);
	}
}
