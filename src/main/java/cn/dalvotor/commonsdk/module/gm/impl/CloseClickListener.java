/*
 * Closes the whole GM page by finishing its activity on any click.
 */
package cn.dalvotor.commonsdk.module.gm.impl;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final GmPageActivity activity;

    CloseClickListener(GmPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
