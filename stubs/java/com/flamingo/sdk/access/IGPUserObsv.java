// Stand-in for the Guopan channel SDK: observer of IGPApi.login and reLogin.
package com.flamingo.sdk.access;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
