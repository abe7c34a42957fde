/*
 * A one-method callback, so it can be a lambda; the age arrives as an int.
 */
package cn.dalvotor.commonsdk.api;

/**
 * 实名认证结果：认证通过时返回年龄
 */
public interface CommonSdkRealNameCallBack {
    void onSuccess(int age);
}
