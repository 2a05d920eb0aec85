/*
 * Holds four sign-in strings unchanged; anti-addiction status is always 0 and auth support always
 * false.
 */
package com.yzx.platfrom.verify;

/** Stand-in for the YZX SDK's sign-in token: what a sign-in hands back. */
public class NTToken {
    private final String openid;
    private final String timeStamp;
    private final String sign;
    private final String channelid;

    public NTToken(String openid, String timeStamp, String sign, String channelid) {
        this.openid = openid;
        this.timeStamp = timeStamp;
        this.sign = sign;
        this.channelid = channelid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getChannelid() {
        return channelid;
    }

    public int getAntiAddictionStatus() {
        return 0;
    }

    public boolean isSupportAuth() {
        return false;
    }
}
