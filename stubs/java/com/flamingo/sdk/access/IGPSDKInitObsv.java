// Stand-in for the Guopan channel SDK: observer of IGPApi.initSdk.
package com.flamingo.sdk.access;

public interface IGPSDKInitObsv {
    void onInitFinish(GPSDKInitResult initResult);
}
