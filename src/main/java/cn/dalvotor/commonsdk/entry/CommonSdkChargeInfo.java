/*
 * Mutable record for one charge. The game fills in player, server, product and order fields, and
 * ApiClient.orderParams copies many of them into order requests under server-side names. orderId
 * and orderSign are read only when building the H5 order URL, and toString renders every field.
 */
package cn.dalvotor.commonsdk.entry;

/**
 * 充值参数与下单结果
 */
public class CommonSdkChargeInfo {
    /**
     * Sent as user_id in order requests, taken from this object rather than from
     * CommonBackLoginInfo; if left null, the user_id key is omitted.
     */
    private String uid;
    /**
     * serverId and serverName go out as server_id and server_name.
     */
    private String serverId;
    private String serverName;
    /**
     * roleId, roleName and roleLevel go out as role_id, role_name and role_level; the level is a
     * string, not a number.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * Sent as vip.
     */
    private String vipLevel;
    private String lastMoney;
    private String sociaty;
    private int rate;
    /**
     * productName and productId go out as product_name and product_id.
     */
    private String productName;
    private String productId;
    /**
     * callBackInfo and callbackURL are passed through as callback_info and callback_url.
     */
    private String callBackInfo;
    private String callbackURL;
    /**
     * The game's own order id, sent as cp_order_id.
     */
    private String cpOrderId;
    /**
     * Sent through String.valueOf, so 600 becomes the text 600. The default 0 is sent as 0 rather
     * than omitted.
     */
    private int amount;
    /**
     * orderId and orderSign are added only by H5orderCreateUrl, after the common order fields;
     * null values leave them out of the URL.
     */
    private String orderId;
    private String orderSign;
    private String cut_pay;
    private String ext;
    private String chargeUrl;
    private boolean state;
    private String msg;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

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

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getLastMoney() {
        return lastMoney;
    }

    public void setLastMoney(String lastMoney) {
        this.lastMoney = lastMoney;
    }

    public String getSociaty() {
        return sociaty;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public String getCallbackURL() {
        return callbackURL;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSign() {
        return orderSign;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public String getCut_pay() {
        return cut_pay;
    }

    public void setCut_pay(String cut_pay) {
        this.cut_pay = cut_pay;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getChargeUrl() {
        return chargeUrl;
    }

    public void setChargeUrl(String chargeUrl) {
        this.chargeUrl = chargeUrl;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Null fields print as the text null; every field, including orderSign, appears in
        // declaration order.
        return "CommonSdkChargeInfo{" + "uid=" + uid + ", " + "serverId=" + serverId + ", " + "serverName=" + serverName + ", " + "roleId=" + roleId + ", " + "roleName=" + roleName + ", " + "roleLevel=" + roleLevel + ", " + "vipLevel=" + vipLevel + ", " + "lastMoney=" + lastMoney + ", " + "sociaty=" + sociaty + ", " + "rate=" + rate + ", " + "productName=" + productName + ", " + "productId=" + productId + ", " + "callBackInfo=" + callBackInfo + ", " + "callbackURL=" + callbackURL + ", " + "cpOrderId=" + cpOrderId + ", " + "amount=" + amount + ", " + "orderId=" + orderId + ", " + "orderSign=" + orderSign + ", " + "cut_pay=" + cut_pay + ", " + "ext=" + ext + ", " + "chargeUrl=" + chargeUrl + ", " + "state=" + state + ", " + "msg=" + msg + "}";
    }
}
