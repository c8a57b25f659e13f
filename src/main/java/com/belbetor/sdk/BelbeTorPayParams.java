/*
 * Holds one purchase as plain fields with getters and setters and no checks. BelbeTorSDK.pay takes
 * it from the game, writes the server's order into it, hands it to the pay plugin and keeps it
 * until a paid result (code 10) starts the order poll; the listener's onPurchaseResult also
 * carries one of these.
 */
package com.belbetor.sdk;

/**
 * One purchase of the game: price in fen; orderID is the aggregation server's order.
 */
public class BelbeTorPayParams {

    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Whole fen as an int, so a price of 6 yuan is 600; setPrice takes any int, zero and negative
     * included.
     */
    private int price;
    private int coinNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * An int here, while BelbeTorUserExtraData keeps the role level as a String.
     */
    private int roleLevel;
    private String vip;
    /**
     * Empty until BelbeTorSDK.pay gets a non-empty order from the server; when getOrder returns a
     * negative request, the plugin receives the params with orderID as the game left it.
     */
    private String orderID;
    private String payNotifyUrl;
    private String extension;
    private boolean paySuccess;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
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

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getOrderID() {
        return orderID;
    }

    /**
     * An empty order from the server never gets here: pay ends with onResult(11) instead.
     */
    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public boolean isPaySuccess() {
        return paySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }
}
