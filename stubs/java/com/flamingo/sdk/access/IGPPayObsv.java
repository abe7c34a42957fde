// Stand-in for the Guopan channel SDK: observer of IGPApi.buy.
package com.flamingo.sdk.access;

public interface IGPPayObsv {
    void onPayFinish(GPPayResult result);
}
