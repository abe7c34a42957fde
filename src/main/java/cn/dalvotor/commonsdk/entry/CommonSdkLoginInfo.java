package cn.dalvotor.commonsdk.entry;

/**
 * 登录参数，当前渠道不使用任何字段
 */
public class CommonSdkLoginInfo {
}
