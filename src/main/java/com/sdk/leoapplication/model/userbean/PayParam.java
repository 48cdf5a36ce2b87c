/*
 * Mutable holder for one payment. Every field has a setter, and every field except mAppId and
 * mExtuid has a getter. Nothing is checked, so unset String fields stay null and mPrice stays 0.
 * toString is the only reader of mAppId and mExtuid in this class. Values pass through unchanged,
 * so any formatting or limits the server expects must already be applied by whoever calls the
 * setters.
 */
package com.sdk.leoapplication.model.userbean;

/**
 * 支付参数：游戏传入的商品、角色和区服信息，以及服务端下单后返回的渠道支付信息
 */
public class PayParam {

    private String mCpBill;
    private String mProductId;
    private String mProductName;
    private String mProductDesc;
    private String mServerId;
    private String mServerName;
    private String mRoleId;
    private String mRoleName;
    private String mRoleLevel;
    /**
     * Price is held as a float, so it defaults to 0 when never set, and a decimal amount such as
     * 6.1 is stored as the nearest float value.
     */
    private float mPrice;
    private String mExtension;

    private String mSignature;
    private String mAppId;
    private String mPayNotifyUrl;
    /**
     * mOrderNum and mOrderID are separate fields with their own accessors; toString prints both,
     * so a reader can tell which one was filled.
     */
    private String mOrderNum;
    private String mOrderID;
    private String mExtuid;
    private String mVip;
    private String mBalance;
    private String mParty;

    public String getCpBill() {
        return mCpBill;
    }

    public void setCpBill(String mCpBill) {
        this.mCpBill = mCpBill;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String mProductId) {
        this.mProductId = mProductId;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String mProductName) {
        this.mProductName = mProductName;
    }

    public String getProductDesc() {
        return mProductDesc;
    }

    public void setProductDesc(String mProductDesc) {
        this.mProductDesc = mProductDesc;
    }

    public String getServerId() {
        return mServerId;
    }

    public void setServerId(String mServerId) {
        this.mServerId = mServerId;
    }

    public String getServerName() {
        return mServerName;
    }

    public void setServerName(String mServerName) {
        this.mServerName = mServerName;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public void setRoleId(String mRoleId) {
        this.mRoleId = mRoleId;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public void setRoleName(String mRoleName) {
        this.mRoleName = mRoleName;
    }

    public String getRoleLevel() {
        return mRoleLevel;
    }

    public void setRoleLevel(String mRoleLevel) {
        this.mRoleLevel = mRoleLevel;
    }

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float mPrice) {
        this.mPrice = mPrice;
    }

    public String getExtension() {
        return mExtension;
    }

    public void setExtension(String mExtension) {
        this.mExtension = mExtension;
    }

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String mSignature) {
        this.mSignature = mSignature;
    }

    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public String getPayNotifyUrl() {
        return mPayNotifyUrl;
    }

    public void setPayNotifyUrl(String mPayNotifyUrl) {
        this.mPayNotifyUrl = mPayNotifyUrl;
    }

    public String getOrderNum() {
        return mOrderNum;
    }

    public void setOrderNum(String mOrderNum) {
        this.mOrderNum = mOrderNum;
    }

    public String getOrderID() {
        return mOrderID;
    }

    public void setOrderID(String mOrderID) {
        this.mOrderID = mOrderID;
    }

    public void setExtuid(String mExtuid) {
        this.mExtuid = mExtuid;
    }

    public String getVip() {
        return mVip;
    }

    public void setVip(String mVip) {
        this.mVip = mVip;
    }

    public String getBalance() {
        return mBalance;
    }

    public void setBalance(String mBalance) {
        this.mBalance = mBalance;
    }

    public String getParty() {
        return mParty;
    }

    public void setParty(String mParty) {
        this.mParty = mParty;
    }

    /**
     * Lists cpBill, productId, price, roleId, serverId, orderID, orderNum, appId, signature,
     * notifyUrl, extuid and extension. It leaves out product name and description, server and role
     * names, role level, vip, balance and party. Null fields print as "null", and price is
     * converted from a float to a string, so setPrice(6) shows as price=6.0.
     */
    @Override
    public String toString() {
        return "PayParam [cpBill=" + mCpBill + ", productId=" + mProductId + ", price=" + mPrice
                + ", roleId=" + mRoleId + ", serverId=" + mServerId + ", orderID=" + mOrderID
                + ", orderNum=" + mOrderNum + ", appId=" + mAppId + ", signature=" + mSignature
                + ", notifyUrl=" + mPayNotifyUrl + ", extuid=" + mExtuid + ", extension=" + mExtension + "]";
    }
}
