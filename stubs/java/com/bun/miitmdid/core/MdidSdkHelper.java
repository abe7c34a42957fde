// Stand-in for the MSA OAID SDK: this device is not supported, so InitSdk answers 1008612 and never calls back.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return 1008612;
    }
}
