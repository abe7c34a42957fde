/*
 * OnResult has a default body, so implementers write only onSuccess and onFial, and OAID results
 * arrive through onSuccess.
 */
package cn.dalvotor.commonsdk.api;

import com.dalvotor.utils.callback.onOaidCallBack;

/**
 * 通用结果回调；作为 OAID 回调时结果交给 onSuccess
 */
public interface DALVOTORCallback extends onOaidCallBack {
    void onSuccess(String result);

    void onFial(int code, String msg);

    @Override
    default void OnResult(String oaid) {
        onSuccess(oaid);
    }
}
