/*
 * Builds an image notice as a titled AlertDialog whose only content is an ImageView, and returns
 * it unshown so the caller decides when to show it. The picture is handed to ImageLoader and fills
 * in later, so the dialog can appear before its image does.
 */
package cn.dalvotor.commonsdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.dalvotor.commonsdk.httpdns.ImageLoader;

/**
 * 图片公告：图片异步加载，有链接时点击图片用浏览器打开
 */
public class NoticeAdDialog {

    /**
     * urlType is taken as the server sends it; every url opens in the browser.
     */
    public static Dialog create(Activity activity, String image, String url, String title, String urlType) {
        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        ImageLoader.display(activity, image, imageView);
        // A null or empty url leaves the image without a click listener, so tapping it does
        // nothing.
        if (!TextUtils.isEmpty(url)) {
            imageView.setOnClickListener(new NoticeUrlClickListener(activity, url));
        }
        return new AlertDialog.Builder(activity).setTitle(title).setView(imageView)
                .setNegativeButton("关闭", null).create();
    }
}
