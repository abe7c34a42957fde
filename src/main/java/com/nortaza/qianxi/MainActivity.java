/*
 * Connects the Unity game to CommonSdkManger. onCreate initializes the SDK with a callback object
 * that turns login, relogin and logout results into messages for the game through U3DInterface.
 * The game in turn calls the overridden Login, Pay, LoginOut, Exit and role-reporting methods,
 * which post SDK calls to the UI thread using role fields inherited from CommonBaseActivity.
 * userId is written by the login callbacks and read by Pay, so Pay expects a login to have
 * completed first.
 */
package com.nortaza.qianxi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;

import com.unity3d.player.UnityPlayer;
import com.zhwq.mu.CommonBaseActivity;
import com.zhwq.mu.MessageType;
import com.zhwq.mu.U3DInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CommonBaseActivity {
	/**
	 * Set only from SDK login payloads, so that later charge requests carry the same account.
	 */
	private String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonSdkInitInfo initInfo = new CommonSdkInitInfo();
		initInfo.setLandScape(true);//横竖屏设置
		// The SDK is initialized here, before any Login or Pay call from the game can reach it.
		CommonSdkManger.getInstance().initCommonSdk(MainActivity.this, initInfo, new CommonSdkCallBack() {
			@Override
			public void logoutOnFinish(String content, int state) {
				// Only state 0 notifies the game; other states are ignored.
				if(state==0){
					U3DInterface.SendMessage(MessageType.ON_LOGOUT,null);
				}
			}
			
			@Override
			public void loginOnFinish(String content, int state) {
				switch (state) {
				case 0:
					JSONObject object;
					try {
						object = new JSONObject(content);
						userId = object.getString("userId");
						String guid = object.getString("guid");
						String sign = object.getString("new_sign");
						String timestamp = object.getString("timestamp");
						// Double quotes in cp_ext are escaped with a backslash before being
						// embedded in the query-style message.
						String cp_ext = object.getString("cp_ext").replace("\"", "\\\"");
						// Fields are joined as key=value pairs separated by &, with no URL
						// encoding. A missing key throws JSONException, which is caught, so no
						// login message is sent.
						String msg = "r=chengluxiaoqi&userId=" + userId + "&guid=" + guid + "&new_sign=" + sign + "&timestamp=" + timestamp+"&cp_ext="+cp_ext;
						U3DInterface.SendMessage(MessageType.ON_LOGIN, msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				default:
					break;
				}
			}
			
			@Override
			public void initOnFinish(String content, int state) {
				Print("初始化:" + state + "," + content);
			}
			
			@Override
			public void getAdultOnFinish(String content, int state) {
			}
			
			@Override
			public void exitViewOnFinish(String content, int state) {
				// Only state 0 closes the app: the activity finishes and the process is then
				// terminated with System.exit.
				if (state == 0) {
					MainActivity.this.finish();
					System.exit(0);
				}
			}
			
			@Override
			public void chargeOnFinish(String content, int state) {
				Print("充值:" + state + "," + content);
			}
			
			@Override
			public void ReloginOnFinish(String content, int state) {
				// Unlike loginOnFinish, the state is not checked here. The payload is parsed
				// whenever it arrives, and the game gets ON_CHANGE_USER with the same message
				// layout as a login.
				JSONObject object;
				try {
					object = new JSONObject(content);
					userId = object.getString("userId");
					String guid = object.getString("guid");
					String sign = object.getString("new_sign");
					String timestamp = object.getString("timestamp");
					String cp_ext = object.getString("cp_ext").replace("\"", "\\\"");
					String msg = "r=chengluxiaoqi&userId=" + userId + "&guid=" + guid + "&new_sign=" + sign + "&timestamp=" + timestamp+"&cp_ext="+cp_ext;
					U3DInterface.SendMessage(MessageType.ON_CHANGE_USER, msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void realNameOnFinish(int age) {
				Print("age:" + age);
			}	
		});
	}

	@Override
	public void Init() {
		super.Init();
		U3DInterface.Call("CheckLoginOut", "true");
	}
	
	@Override
	public void Login() {
		super.Login();
		// SDK views are opened on the UI thread through runOnUiThread, and the same pattern is
		// used by every call from the game below.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				CommonSdkManger.getInstance().showLoginView(MainActivity.this, null);
			}
		});
	}
	
	@Override
	public void Pay(final String msg) {
		super.Pay(msg);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				// msg is space-separated: the first word is both the price and the product id, the
				// second is appended to the callback info, and the third is the order number. For
				// "6 abc 1001", amount is 600, productId is "6" and extra is "1001|abc". Fewer
				// than three words, or a non-numeric first word, throws on the UI thread.
				String[] words = msg.split(" ");
				int amount = Integer.parseInt(words[0]) * 100;
				String productId = words[0];
				String outTradeNo = words[2];
				String extra = outTradeNo + "|" + words[1];
				CommonSdkChargeInfo chargeInfo = new CommonSdkChargeInfo();
				chargeInfo.setUid(userId);
				chargeInfo.setServerId(zoneId);
				chargeInfo.setRoleId(roleId);
				chargeInfo.setRoleName(roleName);
				chargeInfo.setRate(10);
				chargeInfo.setProductName("元宝");
				chargeInfo.setServerName(zoneName);
				chargeInfo.setCallBackInfo(extra);
				chargeInfo.setProductId(productId);
				chargeInfo.setCallbackURL("http://pay.example/hhsy/api/pay_callback.php?r=chengluxiaoqi");
				chargeInfo.setCpOrderId(outTradeNo);
				chargeInfo.setLastMoney(balance);
				chargeInfo.setRoleLevel(roleLevel);
				chargeInfo.setSociaty(partyName);
				chargeInfo.setVipLevel(vip);
				chargeInfo.setAmount(amount);
				CommonSdkManger.getInstance().showChargeView(MainActivity.this, chargeInfo);
			}
		});
	}

	@Override
	public void LoginOut() {
		super.LoginOut();
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				CommonSdkManger.getInstance().showReLogionView(MainActivity.this, null);
			}
		});
	}

	@Override
	public void Exit() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Prefers the SDK's own exit screen. Otherwise a confirm dialog asks the player,
				// and Cancel only dismisses it.
				if (CommonSdkManger.getInstance().hasExitView(MainActivity.this))
					CommonSdkManger.getInstance().ShowExitView(MainActivity.this);
				else {
					new AlertDialog.Builder(MainActivity.this).setTitle("退出").setMessage("是否退出游戏?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MainActivity.this.finish();
							System.exit(0);
						}
					}).setNegativeButton("取消", null).show();
				}
			}
		});
	}
	
	@Override
	public void CreateRole(String para) {
		super.CreateRole(para);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				//创建角色
				CommonSdkExtendData aData = new CommonSdkExtendData();
				aData.setRoleId(roleId);
				aData.setRoleName(roleName);
				aData.setRoleLevel(roleLevel);
				aData.setServceId(zoneId);
				aData.setServceName(zoneName);
				aData.setVipLevel(vip);
				aData.setUserMoney(balance);
				aData.setRoleCTime(roleCTime);
				// The role-creation report includes roleCTime, which the other two reports leave
				// out.
				CommonSdkManger.getInstance().sendExtendDataRoleCreate(MainActivity.this, aData);
			}
		});
	}
	
	@Override
	public void UpdatePlayerInfo(String para) {
		super.UpdatePlayerInfo(para);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				CommonSdkExtendData aData = new CommonSdkExtendData();
				aData.setRoleId(roleId);
				aData.setRoleName(roleName);
				aData.setRoleLevel(roleLevel);
				aData.setServceId(zoneId);
				aData.setServceName(zoneName);
				aData.setVipLevel(vip);
				aData.setUserMoney(balance);
				// The generic player-info report; UpdateLevel sends the same fields through the
				// level-update call.
				CommonSdkManger.getInstance().sendExtendData(MainActivity.this, aData);
			}
		});
	}
	
	@Override
	public void UpdateLevel(int level) {
		super.UpdateLevel(level);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				//角色升级
				CommonSdkExtendData aData = new CommonSdkExtendData();
				aData.setRoleId(roleId);
				aData.setRoleName(roleName);
				// Sends the inherited roleLevel rather than the level argument, so roleLevel must
				// already hold the new level when this runs.
				aData.setRoleLevel(roleLevel);
				aData.setServceId(zoneId);
				aData.setServceName(zoneName);
				aData.setVipLevel(vip);
				aData.setUserMoney(balance);
				CommonSdkManger.getInstance().sendExtendDataRoleLevelUpdate(MainActivity.this, aData);
			}
		});
	}
	
	@Override    
	protected void onNewIntent(Intent intent) {    
		super.onNewIntent(intent);
		// Each lifecycle forward below runs the superclass method first and then passes the same
		// event to the SDK.
		CommonSdkManger.getInstance().onNewIntent(intent);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		CommonSdkManger.getInstance().onStart(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		CommonSdkManger.getInstance().onRestart(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CommonSdkManger.getInstance().controlFlowView(MainActivity.this, true);//onResume状态控制
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		CommonSdkManger.getInstance().controlFlowView(MainActivity.this, false);//onPause状态控制
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		CommonSdkManger.getInstance().onStop(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonSdkManger.getInstance().onDestroy(this);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		CommonSdkManger.getInstance().onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from screens the SDK launched come back to this activity, so they are relayed to
		// the SDK.
		CommonSdkManger.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
