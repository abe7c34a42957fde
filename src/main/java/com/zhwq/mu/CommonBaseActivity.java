/*
 * Unity entry points on the game activity. Each call is logged under the "Unity" tag, and the role
 * calls also store the reported role fields for subclasses to read.
 */
package com.zhwq.mu;

import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity 调用的入口，保存游戏上报的角色信息供子类使用
 */
public class CommonBaseActivity extends UnityPlayerActivity {
    /**
     * All role fields start as null and change only through setRole and UpdateLevel.
     */
    protected String zoneId;
    protected String zoneName;
    protected String roleId;
    protected String roleName;
    protected String roleLevel;
    protected String vip;
    protected String balance;
    protected String partyName;
    protected String roleCTime;

    public void Init() {
        Print("Init");
    }

    public void Login() {
        Print("Login");
    }

    public void Pay(String msg) {
        Print("Pay " + msg);
    }

    public void LoginOut() {
        Print("LoginOut");
    }

    public void Exit() {
        Print("Exit");
    }

    public void CreateRole(String para) {
        Print("CreateRole " + para);
        // The call is logged before parsing, so even malformed role data appears in the log.
        setRole(para);
    }

    public void UpdatePlayerInfo(String para) {
        Print("UpdatePlayerInfo " + para);
        setRole(para);
    }

    /**
     * Stored as decimal text, so UpdateLevel(12) sets roleLevel to "12".
     */
    public void UpdateLevel(int level) {
        Print("UpdateLevel " + level);
        roleLevel = String.valueOf(level);
    }

    public void Print(String msg) {
        Log.i("Unity", msg);
    }

    /**
     * para 为 JSON，键名与字段名一致，缺少的键保留原值
     */
    private void setRole(String para) {
        // Example: {"roleId":"r1","roleLevel":"1"} sets roleId and roleLevel and leaves the other
        // seven fields as they were. Numeric values are read as text.
        try {
            JSONObject json = new JSONObject(para);
            zoneId = json.optString("zoneId", zoneId);
            zoneName = json.optString("zoneName", zoneName);
            roleId = json.optString("roleId", roleId);
            roleName = json.optString("roleName", roleName);
            roleLevel = json.optString("roleLevel", roleLevel);
            vip = json.optString("vip", vip);
            balance = json.optString("balance", balance);
            partyName = json.optString("partyName", partyName);
            roleCTime = json.optString("roleCTime", roleCTime);
        } catch (JSONException e) {
            // Malformed JSON fails in the constructor before any assignment, so no field changes.
            Print("角色数据格式错误:" + para);
        }
    }
}
