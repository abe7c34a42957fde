/*
 * Names of the Unity methods that the SDK calls through U3DInterface.SendMessage.
 */
package com.zhwq.mu;

/**
 * Unity 侧接收 SDK 消息的方法名
 */
public class MessageType {
    public static final String ON_LOGIN = "OnLogin";
    public static final String ON_LOGOUT = "OnLogout";
    public static final String ON_CHANGE_USER = "OnChangeUser";
}
