// Stand-in for the Guopan channel SDK: answer of GPApiFactory.getGPApiForMarshmellow.
package com.flamingo.sdk.access;

public interface Callback {
    void onCallBack(IGPApi api);
}
