package com.wentian.sdk;

/**
 * Stand-in for the channel SDK (sign-in and billing), which no registry serves: a role report.
 */
public class RoleInfo {
    public String dataType;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String roleCTime;
    public String roleLevelMTime;
    public String vip;
    public String power;
    public String balance;
    public String balanceName;
    public String partyId;
    public String partyName;
    public String professionId;
    public String professionName;
    public String gender;
}
