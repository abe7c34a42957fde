// Stand-in for the Guopan channel SDK: result of uploadPlayerInfo; 0 = ok.
package com.flamingo.sdk.access;

public class GPUploadPlayerInfoResult {
    public int mResultCode;

    GPUploadPlayerInfoResult(int code) {
        mResultCode = code;
    }
}
