/*
 * Forwards a runtime permission result with its request code, permissions and grant results.
 */
package cn.dalvotor.commonsdk.api;

public interface IPermission {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
