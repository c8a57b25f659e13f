/*
 * Plain data holder for an order as the server returns it. Every field is a String, amounts and
 * times included, so nothing here parses or checks values. BelbeTorProxy.parseOrderResult creates
 * one with an empty order number and copies each key of the reply's data object into it, using ""
 * for missing keys. On a failed reply only the empty order number is set and every other field
 * stays null. Unlike BelbeTorConfig, this class is not Serializable.
 */
package com.belbetor.sdk.verify;

public class BelbeTorOrder {
    private String order; //	订单号
    private String channelOrderId; //	渠道订单号
    private String extension; //	自定义参数
    private String appId; //	应用ID
    private String channelId; //	渠道ID
    private String currency; //	货币
    private String money; //	金额
    private String realMoney; //	实际支付金额
    private String username; //	支付的渠道用户名称
    private String channelUserId; //	渠道用户ID
    private String userId; //	用户id
		private String roleId; //	角色ID
		private String roleName; //	角色名
		private String createdTime; //	创建时间
    private String productId; //	商品ID
    private String productName; //	商品名
    private String productDesc; //	商品描述
    private String notifyUrl; //	订单通知地址
		private String serverId; //	区服ID
		private String serverName; //	区服名
		private String sdkId; //	SDK ID

    /**
     * This is the only constructor. Every other field starts null until its setter runs.
     */
    public BelbeTorOrder(String order) {
        this.order = order;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * Returned as the server's text, so a value such as "6.00" stays a string. No number
     * conversion happens anywhere in this class.
     */
    public String getMoney() {
        return money;
    }

    /**
     * Filled from the reply's "notifyUrl" key.
     */
    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrder() {
        return order;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Filled from the reply's "realMoney" key. It is held apart from money, so the two values can
     * differ.
     */
    public String getRealMoney() {
        return realMoney;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Filled from the lower-case "sdkid" key of the reply.
     */
    public String getSdkId() {
        return sdkId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Filled from the reply's "userID" key, while channelUserId comes from "channelUserID".
     */
    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * parseOrderResult overwrites the constructor's empty value with the reply's "order_no" key.
     */
    public void setOrder(String order) {
        this.order = order;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRealMoney(String realMoney) {
        this.realMoney = realMoney;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
