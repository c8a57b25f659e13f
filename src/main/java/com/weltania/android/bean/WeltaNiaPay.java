/*
 * A chained-setter holder for one purchase, which PayAdapter fills from QuickSDK's order and role.
 * WeltaNiaApi.onPay reads each field back into a Goods and hands this same object to
 * onPayFinished.
 */
package com.weltania.android.bean;

/**
 * One purchase handed to the channel: price in fen.
 */
public class WeltaNiaPay {

    /**
     * The CP order id. onPay stores it as the Goods' extra data.
     */
    private String orderId;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Price in fen, as PayAdapter sets it: amount times 100, rounded. onPay divides it by 100 to
     * get the Goods price in yuan.
     */
    private int price;
    /**
     * Becomes the Goods' gain count in onPay.
     */
    private int count;
    /**
     * onPay parses this with Integer.parseInt, so it must be a decimal integer string such as
     * "12". A value such as "s1" or null makes onPay throw before any payment starts.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;

    public String getOrderId() {
        return orderId;
    }

    /**
     * Each setter returns this, so a whole purchase can be built in one chained expression.
     */
    public WeltaNiaPay setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public WeltaNiaPay setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public WeltaNiaPay setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public WeltaNiaPay setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }

    public int getPrice() {
        return price;
    }

    public WeltaNiaPay setPrice(int price) {
        this.price = price;
        return this;
    }

    public int getCount() {
        return count;
    }

    public WeltaNiaPay setCount(int count) {
        this.count = count;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public WeltaNiaPay setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public WeltaNiaPay setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public WeltaNiaPay setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public WeltaNiaPay setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }
}
