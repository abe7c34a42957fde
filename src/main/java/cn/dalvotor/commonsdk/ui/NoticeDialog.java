/*
 * Builds a text notice as a vertical layout with the content first and an optional blue link below
 * it, wrapped in a titled AlertDialog that is returned unshown. NoticeTest reads the children by
 * these positions: content at 0, link at 1.
 */
package cn.dalvotor.commonsdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 文字公告：标题、内容（按 align 对齐），有链接时点击链接用浏览器打开
 */
public class NoticeDialog {

    /**
     * urlType is taken as the server sends it; every url opens in the browser.
     */
    public static Dialog create(Activity activity, String url, String title, String content, String align,
                                DialogInterface.OnDismissListener onDismiss, String urlType) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // These paddings are raw pixels, not dp, and the bottom is left at zero.
        layout.setPadding(48, 24, 48, 0);
        TextView contentView = new TextView(activity);
        contentView.setText(content);
        // Any align other than "center" or "right" falls back to START, null included. The literal
        // is on the left of equals, so a null align can't throw.
        contentView.setGravity("center".equals(align) ? Gravity.CENTER_HORIZONTAL
                : "right".equals(align) ? Gravity.END : Gravity.START);
        layout.addView(contentView);
        if (!TextUtils.isEmpty(url)) {
            TextView urlView = new TextView(activity);
            urlView.setText(url);
            urlView.setTextColor(Color.BLUE);
            urlView.setOnClickListener(new NoticeUrlClickListener(activity, url));
            layout.addView(urlView);
        }
        // The "确定" button has no listener of its own, so pressing it just dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(layout)
                .setPositiveButton("确定", null).create();
        // Because it is set on the built dialog, this listener fires on every dismissal: the
        // button, the back key or an outside touch.
        dialog.setOnDismissListener(onDismiss);
        return dialog;
    }
}
