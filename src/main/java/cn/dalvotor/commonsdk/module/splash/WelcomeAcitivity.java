/*
 * Splash screen that shows the app's icon full-screen and hands itself to
 * CommonSdkManger.initWelcomeActivity. On success it starts MainActivity and finishes itself, so
 * back does not return to the splash. On failure it only logs, and the splash stays on screen with
 * no further step.
 */
package cn.dalvotor.commonsdk.module.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.util.log.LogUtil;

import com.nortaza.qianxi.MainActivity;

/**
 * 启动页：显示 logo，SDK 的欢迎流程完成后进入游戏
 */
public class WelcomeAcitivity extends Activity {

    private ImageView logoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logoView = new ImageView(this);
        // Uses the app's own icon from its application info as the logo, so no separate image
        // resource is needed.
        logoView.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        setContentView(logoView);
        CommonSdkManger.getInstance().initWelcomeActivity(this, new DALVOTORCallback() {
            @Override
            public void onSuccess(String result) {
                startActivity(new Intent(WelcomeAcitivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onFial(int code, String msg) {
                LogUtil.print("WelcomeAcitivity onFial " + code + " " + msg);
            }
        });
    }

    /**
     * 执行 logo 动画，结束时由动画监听继续欢迎流程
     */
    public void startLogoAnimation(Animation animation) {
        // logoView is set in onCreate, so calling this before onCreate throws
        // NullPointerException.
        logoView.startAnimation(animation);
    }
}
