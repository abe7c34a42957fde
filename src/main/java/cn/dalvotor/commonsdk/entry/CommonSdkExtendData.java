/*
 * Role snapshot the game fills in before reporting. ApiClient.roleReport sends every field under a
 * server-side name and adds the logged-in user_id. All values are strings, and null ones are
 * dropped from the request.
 */
package cn.dalvotor.commonsdk.entry;

/**
 * 游戏上报的角色数据
 */
public class CommonSdkExtendData {
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * Sent as server_id; servceName likewise goes out as server_name.
     */
    private String servceId;
    private String servceName;
    /**
     * Sent as vip.
     */
    private String vipLevel;
    /**
     * Sent as balance.
     */
    private String userMoney;
    /**
     * Sent as role_ctime, as a string in whatever form the game supplies.
     */
    private String roleCTime;
    /**
     * Sent as party_name.
     */
    private String partyname;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServceId() {
        return servceId;
    }

    public void setServceId(String servceId) {
        this.servceId = servceId;
    }

    public String getServceName() {
        return servceName;
    }

    public void setServceName(String servceName) {
        this.servceName = servceName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getPartyname() {
        return partyname;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }
}
