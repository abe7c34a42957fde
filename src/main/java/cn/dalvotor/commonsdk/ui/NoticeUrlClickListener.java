/*
 * One click listener is shared by both notice dialogs. A tap on the image or the link sends an
 * ACTION_VIEW intent for the url through the activity.
 */
package cn.dalvotor.commonsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the notice's url in the browser.
 */
class NoticeUrlClickListener implements View.OnClickListener {
    final Activity activity;
    final String url;

    NoticeUrlClickListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Uri.parse does not check the url, so whatever the server sent is passed on as it is.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
