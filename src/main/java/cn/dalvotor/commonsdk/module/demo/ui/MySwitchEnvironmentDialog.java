/*
 * Dialog fragment for editing the app id, game id and channel id and for choosing between the test
 * and official environments. onCreate obtains the shared CommonSdkClientConfigInfo, and
 * onCreateView then fills the fields from it, so the lifecycle order matters. The fields are
 * package-private so that CancelClickListener and ConfirmClickListener can read the inputs.
 * ConfirmClickListener writes the edited values back into the config.
 */
package cn.dalvotor.commonsdk.module.demo.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.commonsdk.util.AppInitUtil;

public class MySwitchEnvironmentDialog extends DialogFragment
{
	Activity activity;
	RadioButton testRadio;
	EditText appIdInput;
	EditText channelIdInput;
	EditText gameIdInput;
	/**
	 * The same config object that ConfirmClickListener updates on confirm.
	 */
	CommonSdkClientConfigInfo configInfo;
	private RadioButton officialRadio;
	private Button confirmButton;
	private Button cancelButton;
	/**
	 * Called before the dialog is shown; a dialog the system recreates (after a rotation, say) has
	 * not had it, and onCreate then takes the host activity.
	 */
	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (activity == null)
		{
			activity = getActivity();
		}
		configInfo = CommonSdkClientConfigInfo.getInstance(activity);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// requestWindowFeature must run before the dialog's content is set, which happens only
		// after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is looked up by name in the activity's own package rather than through
		// AppInitUtil.
		View rootView = View.inflate(activity, activity.getResources().getIdentifier("dalvotor_dialog_switch_environment", "layout", activity.getPackageName()), null);
		appIdInput = (EditText)rootView.findViewById(AppInitUtil.getViewId("dalvotor_editview_input_appId"));
		channelIdInput = (EditText)rootView.findViewById(AppInitUtil.getViewId("dalvotor_editview_input_channelId"));
		gameIdInput = (EditText)rootView.findViewById(AppInitUtil.getViewId("dalvotor_editview_input_gameId"));
		testRadio = (RadioButton)rootView.findViewById(AppInitUtil.getViewId("dalvotor_rb_environment_test"));
		officialRadio = (RadioButton)rootView.findViewById(AppInitUtil.getViewId("dalvotor_rb_environment_official"));
		confirmButton = (Button)rootView.findViewById(AppInitUtil.getViewId("dalvotor_btn_confirm"));
		cancelButton = (Button)rootView.findViewById(AppInitUtil.getViewId("dalvotor_btn_cancel"));
		appIdInput.setText(configInfo.getAppId());
		// The channel field is prefilled from PhoneInfoUtil, not from the config, so confirming
		// stores that value as the channel id.
		channelIdInput.setText(PhoneInfoUtil.getDemoShowFromId(activity));
		gameIdInput.setText(configInfo.getGameId());

		// Exactly one of the two radio buttons starts checked, matching the stored environment.
		if (configInfo.isTestEnvironment())
		{
			testRadio.setChecked(true);
		}
		else
		{
			officialRadio.setChecked(true);
		}
		cancelButton.setOnClickListener(new CancelClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		return rootView;
	}
}
