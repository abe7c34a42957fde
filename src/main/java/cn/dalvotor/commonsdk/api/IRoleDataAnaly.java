/*
 * Role creation and level-up hooks that take the activity and the game's CommonSdkExtendData role
 * record.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

public interface IRoleDataAnaly {
    void roleCreate(Activity activity, CommonSdkExtendData extendData);

    void roleLevelUpdate(Activity activity, CommonSdkExtendData extendData);
}
