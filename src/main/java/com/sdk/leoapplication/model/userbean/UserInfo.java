/*
 * Mutable holder for the logged-in user. Every field has a setter (the one for mEMail is named
 * seteMail), but only user id, user name and token have getters. Fields stay null until they are
 * set. LoginTest checks result 3's userId against getUserId and the logout result's account
 * against getUserName.
 */
package com.sdk.leoapplication.model.userbean;

/**
 * 用户信息，由登录校验的返回数据填充
 */
public class UserInfo {

    private String mUserId;
    private String mUserName;
    private String mNickName;
    private String mToken;
    private String mSdkToken;
    private String mHeadImg;
    /**
     * mUserType and mBindPhone are boxed Integers, so a value that was never set reads as null
     * rather than 0.
     */
    private Integer mUserType;
    private Integer mBindPhone;
    private String mPhone;
    private String mEMail;
    private String mQq;
    private String mWeixin;
    private String mTrueName;
    private String mIdNo;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public void setSdkToken(String mSdkToken) {
        this.mSdkToken = mSdkToken;
    }

    public void setHeadImg(String mHeadImg) {
        this.mHeadImg = mHeadImg;
    }

    public void setUserType(Integer mUserType) {
        this.mUserType = mUserType;
    }

    public void setBindPhone(Integer mBindPhone) {
        this.mBindPhone = mBindPhone;
    }

    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public void seteMail(String mEMail) {
        this.mEMail = mEMail;
    }

    public void setQq(String mQq) {
        this.mQq = mQq;
    }

    public void setWeixin(String mWeixin) {
        this.mWeixin = mWeixin;
    }

    public void setTrueName(String mTrueName) {
        this.mTrueName = mTrueName;
    }

    public void setIdNo(String mIdNo) {
        this.mIdNo = mIdNo;
    }
}
