/*
 * Welcome-screen hook that receives the activity and a DALVOTORCallback for the result.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;

public interface IWelcome {
    void initWelcomeActivity(Activity activity, DALVOTORCallback callback);
}
