package com.yzx.platfrom.core.plugin.pay;

/** Stand-in for the YZX SDK's payment parameters: plain fields behind the setters called. */
public class YZXPayParams {
    private String productId;
    private String productName;
    private String openid;
    private int price;
    private int buyNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String vip;
    private String extension1;
    private String tradecode;
    private String props;
    private String sign;

    public void setProductId(String productId) { this.productId = productId; }

    public void setProductName(String productName) { this.productName = productName; }

    public void setOpenid(String openid) { this.openid = openid; }

    public void setPrice(int price) { this.price = price; }

    public void setBuyNum(int buyNum) { this.buyNum = buyNum; }

    public void setServerId(String serverId) { this.serverId = serverId; }

    public void setServerName(String serverName) { this.serverName = serverName; }

    public void setRoleId(String roleId) { this.roleId = roleId; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }

    public void setVip(String vip) { this.vip = vip; }

    public void setExtension1(String extension1) { this.extension1 = extension1; }

    public void setTradecode(String tradecode) { this.tradecode = tradecode; }

    public void setProps(String props) { this.props = props; }

    public void setSign(String sign) { this.sign = sign; }
}
