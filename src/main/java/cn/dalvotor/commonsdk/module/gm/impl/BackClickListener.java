/*
 * Delegates back-button clicks to GmPageActivity.goBack, which decides what back means there.
 */
package cn.dalvotor.commonsdk.module.gm.impl;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final GmPageActivity activity;

    BackClickListener(GmPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
