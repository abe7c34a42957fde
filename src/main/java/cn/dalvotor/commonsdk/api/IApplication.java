/*
 * Application-level setup hooks with the same signatures as the first two ISdkManager methods.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Application;
import android.content.Context;

public interface IApplication {
    void initGamesApi(Application application);

    void initPluginInAppcation(Application application, Context context);
}
