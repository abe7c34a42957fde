// Stand-in for the Guopan channel SDK: events raised inside the SDK (GPApiFactory.fireSdkLogout raises the logout).
package com.flamingo.sdk.access;

public interface IGPSDKInnerEventObserver {
    void onSdkLogout();

    void onSdkSwitchAccount();
}
