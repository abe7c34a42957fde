/*
 * Extra role hooks for message, task and honor data, plus share with a title and description, and
 * openImmersive, which takes no arguments.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

public interface YYBRoleDataAnaly {
    void roleMsg(Activity activity, CommonSdkExtendData extendData);

    void roleTask(Activity activity, CommonSdkExtendData extendData);

    void roleHonor(Activity activity, CommonSdkExtendData extendData);

    void share(String title, String discription);

    void openImmersive();
}
