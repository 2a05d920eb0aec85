/*
 * Declares eleven callbacks without default bodies, so an implementing class must override all of
 * them.
 */
package com.yzx.platfrom.platform;

import com.yzx.platfrom.verify.NTProductQueryResult;
import com.yzx.platfrom.verify.NTToken;

import java.util.List;

/** Stand-in for the YZX SDK's callback: the methods that OperatorPlatform overrides. */
public interface YZXInitCallback {
    void onInitResult(int status, String desc);

    void onLoginResult(int status, NTToken result);

    void onSwitchAccount(NTToken result);

    void onLogout();

    void onExit();

    void onPayResult(int status, String desc);

    void onSubmitExtraDataResult(int status);

    void onAdRewardVerify();

    void onAuthentication(int code, boolean isAdult);

    void onGMStoreResult(int code, String goods);

    void onProductQueryResult(List<NTProductQueryResult> result);
}
