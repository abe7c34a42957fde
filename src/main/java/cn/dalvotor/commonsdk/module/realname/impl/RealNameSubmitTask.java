/*
 * Captures the typed name and id number at construction, then calls the real-name API on whichever
 * thread runs it. It hands the ResultInfo to the activity's onSubmitResult by posting to the
 * handler. The constructor must therefore run where the edit fields may be read, and run() must
 * run off the UI thread.
 */
package cn.dalvotor.commonsdk.module.realname.impl;

import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;

/**
 * Sends the name and id number to the server off the UI thread and posts the answer back through
 * the handler.
 */
class RealNameSubmitTask implements Runnable {

    final RealNameHandler handler;
    final String name;
    final String idNumber;

    RealNameSubmitTask(RealNameHandler handler) {
        this.handler = handler;
        // Read here, on the UI thread that handles message 0.
        name = handler.activity.nameEdit.getText().toString();
        idNumber = handler.activity.idCardEdit.getText().toString();
    }

    @Override
    public void run() {
        final ResultInfo result = ApiClient.getInstance(handler.activity).realName(name, idNumber);
        // Posting moves onSubmitResult onto the handler's thread, where toasts and finish are
        // allowed. result is final so the anonymous Runnable can capture it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.activity.onSubmitResult(result);
            }
        });
    }
}
