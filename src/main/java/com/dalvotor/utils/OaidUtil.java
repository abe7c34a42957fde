/*
 * Fetches the device OAID from the identifier library without a compile-time dependency on it, and
 * caches the value in a process-wide singleton. MdidSdkApplicationInit must run first: it checks
 * that two dex assets exist and reflectively calls JLibrary.InitEntry, recording the outcome in
 * oaidInit. MdidSdkInit then either answers at once with "" or the cached OAID, or builds a
 * dynamic proxy for the library's listener interface and calls MdidSdkHelper.InitSdk. The OAID, or
 * "" on failure, is delivered through onOaidCallBack.
 */
package com.dalvotor.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dalvotor.utils.callback.onOaidCallBack;
import com.dalvotor.utils.futils.FLogger;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidUtil {

    /**
     * volatile so a value stored from the listener callback is seen by other threads; the empty
     * start value means the OAID is not known yet.
     */
    private volatile String mOaid = "";

    /**
     * Stays false until MdidSdkApplicationInit succeeds, and while false MdidSdkInit replies "".
     */
    private boolean oaidInit;
    private static volatile OaidUtil oaidUtil;
    /**
     * Double-checked locking; because oaidUtil is volatile, other threads see a fully built
     * instance.
     */
    public static OaidUtil getInstance(){
        if(oaidUtil==null){
            synchronized (OaidUtil.class){
                if(oaidUtil==null){
                    oaidUtil = new OaidUtil();
                }
            }
        }
        return oaidUtil;
    }
    public void MdidSdkApplicationInit(Context context) throws Exception{
        // Starts as true and is cleared if either asset is missing; both checks always run.
        oaidInit = true;
        try {
            // Opening and closing the asset only tests that it exists; an IOException marks init
            // as failed.
            context.getAssets().open("39285EFA.dex").close();
        } catch (IOException e) {
            oaidInit = false;
        }
        try {
            context.getAssets().open("A3AEECD8.dex").close();
        } catch (IOException e) {
            oaidInit = false;
        }
        if(oaidInit==true) {
            Class<?> jLibrary = null;
            try {
                jLibrary = Class.forName("com.bun.miitmdid.core.JLibrary");
            }catch (Exception e) {
                oaidInit = false;
                return;
            }
            Method initEntry = jLibrary.getDeclaredMethod("InitEntry", Context.class);
            initEntry.setAccessible(true);
            // newInstance needs an accessible no-argument JLibrary constructor, and InitEntry is
            // called on that fresh instance.
            initEntry.invoke(jLibrary.newInstance(),context);
            oaidInit = true;
        }
    }
    //在特定方法中异步调用获取OAID
    public void MdidSdkInit(Context context, onOaidCallBack oaidCallBack){
        if(!oaidInit){
            // Without a successful application init the callback receives "" right away, on the
            // caller's thread.
            oaidCallBack.OnResult("");
        }else{
            //有的直接返回，无需等待回调
            if (!TextUtils.isEmpty(getOaid())) {
                oaidCallBack.OnResult(getOaid());
            } else {
                // Two package names for the listener interface are tried in turn. If both are
                // missing, the class stays null, getClassLoader below throws, and the catch
                // answers "".
                Class<?> IIdentifierListenerClass = null;
                try {
                    IIdentifierListenerClass = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
                } catch (Exception ignored) {
                }
                if (IIdentifierListenerClass == null) {
                    try {
                        IIdentifierListenerClass = Class.forName("com.bun.supplier.IIdentifierListener");
                    } catch (Exception ignored) {
                    }
                }


                try {
                    InvocationHandler ih = new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // Only OnSupport is handled; its arguments are the support flag and
                            // the supplier.
                            if (method.getName().equals("OnSupport")) {
                                if ((Boolean) args[0]) {
                                    // getOAID is looked up on the declared parameter type of
                                    // OnSupport, not on the supplier's runtime class.
                                    Class<?> supplierClass = method.getParameterTypes()[1];
                                    Object supplier = args[1];
                                    Method getOAID = supplierClass.getDeclaredMethod("getOAID");
                                    getOAID.setAccessible(true);
                                    String oaid = getOAID.invoke(supplier).toString();
                                    // The value is cached before the callback fires, so getOaid
                                    // already returns it inside the callback and later MdidSdkInit
                                    // calls skip the library.
                                    setOaid(oaid);
                                    oaidCallBack.OnResult(oaid);
                                    FLogger.d("oaid:" + oaid);
                                    try {
                                        // A supplier without shutDown is tolerated; any other
                                        // reflection error propagates out of the proxy call.
                                        Method shutDown = supplierClass.getDeclaredMethod("shutDown");
                                        shutDown.invoke(supplier);
                                        FLogger.d("oaid shutdown");
                                    } catch (NoSuchMethodException ignored) {

                                    }
                                } else {
                                    FLogger.d("此设备不支持oaid");
                                    oaidCallBack.OnResult("");
                                }
                            }
                            return null;
                        }
                    };
                    Object listener = Proxy.newProxyInstance(IIdentifierListenerClass.getClassLoader(), new Class[]{IIdentifierListenerClass}, ih);
                    Method initSdk = Class.forName("com.bun.miitmdid.core.MdidSdkHelper").getDeclaredMethod("InitSdk", Context.class, boolean.class, IIdentifierListenerClass);
                    // The code returned by InitSdk is checked at once, while the OAID arrives
                    // later through the proxy. An error code answers "" now, and any other code
                    // leaves the answer to OnSupport.
                    int errCode = (int) initSdk.invoke(null, context, true, listener);
                    if (errCode == INIT_ERROR_DEVICE_NOSUPPORT) {
                        oaidCallBack.OnResult("");
                    } else if (errCode == INIT_ERROR_LOAD_CONFIGFILE) {
                        oaidCallBack.OnResult("");
                    } else if (errCode == INIT_ERROR_MANUFACTURER_NOSUPPORT) {
                        oaidCallBack.OnResult("");
                    } else if (errCode == INIT_ERROR_RESULT_DELAY) {
                        oaidCallBack.OnResult("");
                    } else if (errCode == INIT_HELPER_CALL_ERROR) {
                        oaidCallBack.OnResult("");
                    }
                } catch (Exception e) {
                    FLogger.d("此设备不支持oaid");
                    oaidCallBack.OnResult("");
                    e.printStackTrace();
                }
            }
        }
    }
    public String getOaid() {
        return mOaid;
    }
    public void setOaid(String mOaid) {
        this.mOaid = mOaid;
    }
    public static final int INIT_ERROR_BEGIN = 1008610;
    /**
     * These five are the InitSdk results that both MdidSdkInit and MiitHelper.getDeviceIds treat
     * as failure, matched by value against the library's return code.
     */
    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;
    public static final int INIT_HELPER_CALL_ERROR = 1008615;
}
