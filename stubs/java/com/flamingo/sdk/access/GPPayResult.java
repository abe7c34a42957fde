// Stand-in for the Guopan channel SDK: result of buy; 0 = paid, 1 = not paid.
package com.flamingo.sdk.access;

public class GPPayResult {
    public int mErrCode;

    GPPayResult(int code) {
        mErrCode = code;
    }
}
