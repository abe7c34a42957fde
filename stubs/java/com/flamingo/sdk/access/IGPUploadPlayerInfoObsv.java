// Stand-in for the Guopan channel SDK: observer of IGPApi.uploadPlayerInfo.
package com.flamingo.sdk.access;

public interface IGPUploadPlayerInfoObsv {
    void onUploadFinish(GPUploadPlayerInfoResult result);
}
