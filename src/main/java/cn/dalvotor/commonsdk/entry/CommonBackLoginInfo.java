/*
 * Process-wide holder of the current combined-server user id, created eagerly.
 */
package cn.dalvotor.commonsdk.entry;

/**
 * 融合服务端登录返回的当前用户
 */
public class CommonBackLoginInfo {
    private static final CommonBackLoginInfo instance = new CommonBackLoginInfo();

    /**
     * Null until ImplCallbackImpl stores a server login result; ApiClient.userParams sends it as
     * user_id.
     */
    public String userId;

    public static CommonBackLoginInfo getInstance() {
        return instance;
    }
}
