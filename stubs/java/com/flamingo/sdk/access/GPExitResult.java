// Stand-in for the Guopan channel SDK: result of exit; 1 = the player confirmed exit, 0 = cancelled.
package com.flamingo.sdk.access;

public class GPExitResult {
    public int mResultCode;

    GPExitResult(int code) {
        mResultCode = code;
    }
}
