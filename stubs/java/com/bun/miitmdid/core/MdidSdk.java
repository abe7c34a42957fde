// Stand-in for the MSA OAID SDK: this device is not supported, so InitSdk answers 1008612 and never calls back.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {
    public int InitSdk(Context context, IIdentifierListener listener) {
        return 1008612;
    }
}
