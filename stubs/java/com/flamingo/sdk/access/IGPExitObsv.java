// Stand-in for the Guopan channel SDK: observer of IGPApi.exit.
package com.flamingo.sdk.access;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
