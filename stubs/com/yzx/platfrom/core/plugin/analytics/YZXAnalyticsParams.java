package com.yzx.platfrom.core.plugin.analytics;

/** Stand-in for the YZX SDK's analytics parameters: plain fields behind the setters and getters called. */
public class YZXAnalyticsParams {
    private String type;
    private String roleid;
    private String rolename;
    private String serverid;
    private String servername;
    private String rolelevel;
    private String vip;
    private String openid;
    private String roleCombatVal;
    private String moneyNum;
    private String roleCreateTime;
    private String props;
    private String signature;

    public void setType(String type) { this.type = type; }

    public String getRoleid() { return roleid; }

    public void setRoleid(String roleid) { this.roleid = roleid; }

    public void setRolename(String rolename) { this.rolename = rolename; }

    public String getServerid() { return serverid; }

    public void setServerid(String serverid) { this.serverid = serverid; }

    public void setServername(String servername) { this.servername = servername; }

    public String getRolelevel() { return rolelevel; }

    public void setRolelevel(String rolelevel) { this.rolelevel = rolelevel; }

    public void setVip(String vip) { this.vip = vip; }

    public void setOpenid(String openid) { this.openid = openid; }

    public void setRoleCombatVal(String roleCombatVal) { this.roleCombatVal = roleCombatVal; }

    public void setMoneyNum(String moneyNum) { this.moneyNum = moneyNum; }

    public void setRoleCreateTime(String roleCreateTime) { this.roleCreateTime = roleCreateTime; }

    public void setProps(String props) { this.props = props; }

    public void setSignature(String signature) { this.signature = signature; }
}
