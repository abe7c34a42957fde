// Stand-in for the Guopan channel SDK: result of login/reLogin; 0 = signed in, 1 = failed.
package com.flamingo.sdk.access;

public class GPUserResult {
    public int mErrCode;

    GPUserResult(int code) {
        mErrCode = code;
    }
}
