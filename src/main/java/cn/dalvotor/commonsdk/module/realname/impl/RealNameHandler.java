/*
 * Handles message 0 from RealNameClickListener by starting RealNameSubmitTask on a new thread, so
 * submission runs off the handler's thread; other message codes are ignored.
 */
package cn.dalvotor.commonsdk.module.realname.impl;

import android.os.Handler;
import android.os.Message;

class RealNameHandler extends Handler {

    final DalvotorRealNameActivity activity;

    RealNameHandler(DalvotorRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                new Thread(new RealNameSubmitTask(this)).start();
                break;
        }
    }

}
