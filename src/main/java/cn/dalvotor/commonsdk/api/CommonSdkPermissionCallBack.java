/*
 * Receives the permissions that were granted and those that were rejected.
 */
package cn.dalvotor.commonsdk.api;

public interface CommonSdkPermissionCallBack {
    void OnPermissionResult(String[] grantedPermissions, String[] rejectPermissions);
}
