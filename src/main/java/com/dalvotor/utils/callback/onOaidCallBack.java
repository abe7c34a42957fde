/*
 * Callback that receives one OAID string through OnResult.
 */
package com.dalvotor.utils.callback;

public interface onOaidCallBack {
    void OnResult(String oaid);
}
