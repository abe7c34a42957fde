/*
 * Wraps the MdidSdk identifier library. getDeviceIds starts it through MdidSdkHelper.InitSdk with
 * a listener that does nothing, then maps the returned code onto IsSupportPhone: the five OaidUtil
 * INIT_* error codes give noSupportPhone and any other code gives supportPhone. An instance can
 * instead serve as the listener itself. It reads OAID, VAID and AAID from the supplier, shuts the
 * supplier down and passes the OAID to its AppIdsUpdater.
 */
package com.dalvotor.utils;

import android.content.Context;
import android.os.Build;

import com.Stack;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.dalvotor.utils.futils.FLogger;

public class MiitHelper implements IIdentifierListener {
    /**
     * May be null; OnSupport checks for that before notifying.
     */
    private AppIdsUpdater _listener;
    public MiitHelper(AppIdsUpdater callback){
        _listener = callback;
    }
    public static void getDeviceIds(Context cxt, IsSupportPhone callback) {
        // The listener given to InitSdk here discards its arguments, so this path reports only the
        // init outcome and never an identifier.
        int nres = CallFromReflect(cxt);
        if (nres == OaidUtil.INIT_ERROR_DEVICE_NOSUPPORT) {
            callback.noSupportPhone();
        } else if (nres == OaidUtil.INIT_ERROR_LOAD_CONFIGFILE) {
            callback.noSupportPhone();
        } else if (nres == OaidUtil.INIT_ERROR_MANUFACTURER_NOSUPPORT) {
            callback.noSupportPhone();
            // Only this case also logs the device manufacturer, for diagnosis.
            FLogger.d("oaid 不支持的厂商："+Build.MANUFACTURER);
        } else if (nres == OaidUtil.INIT_ERROR_RESULT_DELAY) {
            callback.noSupportPhone();
        } else if (nres == OaidUtil.INIT_HELPER_CALL_ERROR) {
            callback.noSupportPhone();
        }else{
            callback.supportPhone();
        }
        FLogger.d("oaid return value: " + nres);
    }
    private static int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier idSupplier) {

            }
        });
    }
    /**
     * Passes this instance as the listener, so its own OnSupport receives the supplier.
     */
    private int DirectCall(Context cxt) {
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(cxt, this);
    }
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier ends the call and _listener is not notified.
        if (_supplier == null) {
            return;
        }
        String oaid = Stack.getOAID(_supplier);
        String vaid = Stack.getVAID(_supplier);
        String aaid = Stack.getAAID(_supplier);
        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupport?"true":"false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        String idstext = builder.toString();
        // All three ids are read before the supplier is shut down, but only the OAID reaches the
        // listener.
        _supplier.shutDown();
        if(_listener!=null)_listener.OnIdsAvalid(oaid);
    }
    public interface AppIdsUpdater{
        void OnIdsAvalid(String oaid);
    }

    public interface IsSupportPhone {
        void noSupportPhone();

        void supportPhone();
    }
}
