/*
 * Validates the real-name form on click: it checks for an empty name, then an empty ID number,
 * then an ID number failing Utils.isIdCardValid, showing a toast at the first failure. Only a
 * valid form sends message 0 to the activity's handler.
 */
package cn.dalvotor.commonsdk.module.realname.impl;

import android.text.TextUtils;
import android.view.View;

import cn.dalvotor.commonsdk.util.Utils;

class RealNameClickListener implements View.OnClickListener {

    final DalvotorRealNameActivity activity;

    RealNameClickListener(DalvotorRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.nameEdit.getText().toString())) {
            activity.showToast("姓名不能为空");
        } else if (TextUtils.isEmpty(activity.idCardEdit.getText().toString())) {
            activity.showToast("身份证号不能为空");
        } else if (!Utils.isIdCardValid(activity.idCardEdit.getText().toString())) {
            activity.showToast("身份证号不正确");
        } else {
            // Submission is not run here; RealNameHandler turns message 0 into a background submit
            // thread.
            activity.handler.sendEmptyMessage(0);
        }
    }

}
