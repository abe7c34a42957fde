// Stand-in for the Guopan channel SDK: result of initSdk; 0 = ok, 1 = network error, 2 = config error, 3 = game needs update.
package com.flamingo.sdk.access;

public class GPSDKInitResult {
    public int mInitErrCode;

    GPSDKInitResult(int code) {
        mInitErrCode = code;
    }
}
