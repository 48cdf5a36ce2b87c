/*
 * Mutable holder for one server and role description: two server strings and three role strings,
 * each read and written through its own accessor pair, plus a multi-line toString for display or
 * logging.
 */
package com.sdk.leoapplication.model.userbean;

/**
 * 角色参数
 */
public class RoleParam {

    private String mServerId;
    private String mServerName;

    private String mRoleId;
    private String mRoleName;
    /**
     * The level is kept as a String like the other fields, so nothing is parsed here and any text,
     * including null, is accepted.
     */
    private String mRoleLevel;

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

    /**
     * Each value gets its own line after a label line, with commas between entries; null fields
     * print as null.
     */
    @Override
    public String toString() {
        return "RoleParam [,\n" +
                "服务器ID，字符串类型:\n" +
                "  serverId=" + mServerId + ",\n" +
                "服务器名称，字符串类型:\n" +
                "  serverName=" + mServerName + ",\n" +
                "角色ID，字符串类型:\n" +
                "  roleId=" + mRoleId + ",\n" +
                "角色名字，字符串类型:\n" +
                "  roleName=" + mRoleName + ",\n" +
                "角色等级, int类型:\n" +
                "  roleLevel=" + mRoleLevel ;
    }

}
