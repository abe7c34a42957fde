/*
 * Lists the lifecycle, account, payment and game events that listeners can receive.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

/**
 * 上报给广告监听的事件
 */
public enum AdvertStatusEnum {
	APPLICATION_INIT, SDK_INIT, ON_RESUME, ON_PAUSE, ON_DESTROY, SDK_REGISTER, SDK_LOGIN, SDK_CREATE_ORDER,
	SDK_PAY_FINISH, GAME_CREATE_ROLE, GAME_UPDATE_LEVEL, HANDLE_FINISH, TRUN_LOGIN
}
