/*
 * Manager keeps one implementation, an OperatorPlatform made when Manager loads, and forwards the
 * game's requests to it one to one. The platform's answers come back on the on... methods. The
 * tests fix the order it expects: init comes first. A login made before init waits and runs right
 * after it, and a report made before init is dropped. A repeated init reports success again
 * without a second SDK init.
 */
package com.jalnonex.proxy;

import android.content.Context;

/**
 * The operator platform that Manager drives for the game: sign-in, pay, analytics and the rest of
 * the operator's services. Results come back through the on... methods.
 */
public interface IOperatePlatform {
    void build(Context activity);

    /**
     * Manager.attachBaseContext hands this result back unchanged to its caller.
     */
    Context attachBaseContext(Context base);

    String getAppId();

    String getSdkConfigRaw();

    void init(String appId, String appKey);

    void init(String appId, String appKey, String sdkInitParamsJson);

    void login();

    void onLogin(boolean success, Object param);

    void logout();

    void onLogout(boolean success);

    /**
     * True after a logout, as logoutReachesTheGameAsVisitor shows.
     */
    boolean isVistor();

    /**
     * Reads the role info Manager holds. GameJobsTest sees role_level parsed to an int before any
     * payment starts, so a non-numeric level throws here.
     */
    void purchase(String productId, String productName, String storeProductId, int price, String orderId,
                  String attachment, String signature, String props);

    void purchase(String productId, String productName, String storeProductId, int price, String orderId,
                  String attachment);

    void onPurchase(boolean success, String msg);

    void shareToFB(String ContentTitle, String ContentDescription, String ContentPicture);

    void onShare(boolean success, String msg);

    void report(String eventName);

    void giveALike();

    void onGiveALike(boolean success, String msg);

    void OnSecondVerify(boolean result);

    void callFunByTypeName(String typeName, String value);

    void OpenReviewInfo();

    /** Starts the exit flow; true when the platform took it. */
    boolean showExitDialog();

    void showUserCenter();

    boolean IsGameCenterEnable();

    void OpenGameCenter();

    void secondVerify(String openid, String ext);

    void share();

    boolean hasBindAccount();

    void bindAccount();

    void onBindAccount(boolean result, String msg);

    boolean hasBindPhone();

    void bindPhone();

    void onBindPhone(boolean result);

    void showCustomerService();

    void setRechargeUrl(String url);

    void rateMe();
}
