/*
 * Adapts the game's platform interface to the YZXGameSDK singleton: init, login, logout, purchase
 * and report calls are posted to the main thread and handed to the SDK, and the SDK's init, login,
 * logout, pay and exit results return through the one callback built in initSdk and are reported
 * to Manager. build must come first, since it stores the activity the SDK calls use and registers
 * this object as a Manager lifecycle listener whose callbacks are passed on to the SDK. A login
 * asked for before init succeeds is held in waitLogin and replayed when onInit reports success.
 */
package com.jalnonex.op;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.jalnonex.proxy.ILifecycleListener;
import com.jalnonex.proxy.IOperatePlatform;
import com.jalnonex.proxy.Manager;
import com.jalnonex.proxy.NativeBridge;
import com.jalnonex.proxy.UserInfo;
import com.jalnonex.util.SysUtil;
import com.jalnonex.util.TaskUtil;
import com.google.gson.Gson;
import com.yzx.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.yzx.platfrom.core.plugin.pay.YZXPayParams;
import com.yzx.platfrom.platform.YZXGameSDK;
import com.yzx.platfrom.platform.YZXInitCallback;
import com.yzx.platfrom.utils.MD5;
import com.yzx.platfrom.verify.NTProductQueryResult;
import com.yzx.platfrom.verify.NTToken;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONObject;

public class OperatorPlatform implements IOperatePlatform, ILifecycleListener {
    /**
     * Login result handed to the game: onLogin serializes it with Gson, so these field names
     * become the JSON keys passed to Manager.onLogin.
     */
    public class TokenData {
        public String openid;
        public String timeStamp;
        public String sign;
        public String channelid;
        public int antiAddictionStatus;
        public boolean isSupportAuth;
    }

    private final String tag = "OperatorPlatform";

    /**
     * The activity given to build; null until then, and the SDK calls that need an activity use
     * it.
     */
    private Activity context = null;
    /**
     * Set when login is asked for before init has succeeded; onInit calls login again once init
     * succeeds, and onLogin clears it.
     */
    private boolean waitLogin = false;
    /**
     * True from a logout request until the SDK's logout callback reaches onLogout.
     */
    private boolean waitLogout = false;
    /**
     * Only goes from false to true because onInit ORs results in, so a later failed init does not
     * undo an earlier success.
     */
    private boolean hasInited = false;
    private boolean hasBind = false;


    /**
     * Open id from the last login result; reset on every login callback and sent as openid in
     * reports.
     */
    private String userId = "";
    private String token = "";
    private String name = "";
    private int age = 0;
    /**
     * Reused across logins: updateUserInfo overwrites its fields on success, and after a failed
     * login the old values stay but are not sent.
     */
    private TokenData loginTokenData = new TokenData();
    /**
     * Set by the three-argument init; getSubmitSign appends it to the report signature text.
     */
    private String gameKey = "";


    @Override
    public void build(Context activity) {
        // The cast throws ClassCastException unless an Activity is passed.
        this.context = (Activity) activity;
        Manager.addListener(this, "OpPlatform");
    }


    @Override
    public Context attachBaseContext(Context base) {
        // The SDK is told about the attach, but the base context is returned unchanged.
        YZXGameSDK.getInstance().attachBaseContext();
        return base;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        YZXGameSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public String getAppId() {
        String appId = "";
        try {
            // The config JSON is fetched and parsed again on every call, including once per report
            // through getSubmitSign.
            String sdkConfigRaw = YZXGameSDK.getInstance().getGameConfigJson(this.context);
            JSONObject sdkConfig = new JSONObject(sdkConfigRaw);
            // A missing key or malformed JSON throws, is logged, and leaves appId empty.
            appId = sdkConfig.getString("YZX_GAME_ID");
            Log.w(tag, "get gameid |" + appId);
        } catch (Exception ex) {
            Log.w(tag, "get gameid error |");
            ex.printStackTrace();
        }
        return appId;
    }

    @Override
    public String getSdkConfigRaw() {
        String sdkConfigRaw = "";
        try {
            sdkConfigRaw = YZXGameSDK.getInstance().getGameConfigJson(this.context);
            Log.w(tag, "get getSdkConfigRaw |" + sdkConfigRaw);
        } catch (Exception ex) {
            Log.w(tag, "get getSdkConfigRaw error |");
            ex.printStackTrace();
        }
        // Any failure above yields the empty string instead of an exception.
        return sdkConfigRaw;
    }

    @Override
    public void init(String appId, String appKey) {
        // A repeat init does not re-run the SDK; it re-reports success at once, which also replays
        // a pending login.
        if (hasInited) {
            onInit(true);
            return;
        }
        Log.i(tag, "do init");
        initSdk(appId, appKey);
    }

    @Override
    public void init(String appId, String appKey, String sdkInitParamsJson) {
        Log.i(tag, "init sdk| appId:" + appId + "sdkInitParamsJson:" + sdkInitParamsJson);
        try {
            // appKey is kept as the report sign key; sdkInitParamsJson is only logged.
            this.gameKey=appKey;
        } catch (Exception ex) {
            Log.w(tag, "sdkInitParamsJson error|");
            ex.printStackTrace();
        }
        init(appId, appKey);
    }

    @Override
    public void login() {
        // Before init succeeds the request is only remembered; onInit calls login again after
        // success.
        if (!hasInited) {
            waitLogin = true;
            return;
        }
        Log.i(tag, "do login");
        try {
            // The SDK login runs on the main thread; its result arrives later through
            // onLoginResult.
            TaskUtil.runOnMainThread(() -> YZXGameSDK.getInstance().login(this.context));
        } catch (NullPointerException e) {
            Log.e("crash:", "报空指针异常");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLogin(boolean success, Object param) {
        Log.i(tag, "on login " + success);

        waitLogin = false;
        // On success the token fields are copied in and sent to Manager as JSON with the open id
        // and a fixed string.
        if (success) {
            updateUserInfo((NTToken) param);
            Manager.onLogin(true, userId, new Gson().toJson(loginTokenData), name,"yezixi");
        } else {
            // On failure the user fields are cleared, so Manager gets an empty user id and empty
            // token data.
            updateUserInfo(null);
            Manager.onLogin(false, userId, "", name,"yezixi");
        }

    }

    @Override
    public void logout() {
        Log.i(tag, "do logout");
        waitLogout = true;
        TaskUtil.runOnMainThread(() -> YZXGameSDK.getInstance().logOut());
    }

    @Override
    public void onLogout(boolean success) {
        Log.i(tag, "on logout");
        waitLogout = false;
        // Any logout, reported as success or not, clears the bind flag.
        hasBind = false;
        Manager.onLogout(success);
    }

    @Override
    public boolean isVistor() {
        return !hasBind;
    }

    @Override
    public void purchase(String productId, String productName, String storeProductId,
                         int price, String orderId, String attachment, String signature,
                         String props
    ) {
        // The order is built and sent on the main thread, using the role data Manager holds when
        // the task runs.
        TaskUtil.runOnMainThread(() -> {
            Log.w(tag, "do purchase| \n"
                    + "productId:" + productId + "\n"
                    + "productName:" + productName + "\n"
                    + "storeProductId:" + storeProductId + "\n"
                    + "price:" + price + "\n"
                    + "orderId:" + orderId + "\n"
                    + "attachment:" + attachment + "\n"
                    + "sign:" + signature + "\n"
                    + "props:" + props);
            UserInfo userInfo = Manager.getUserInfo();
            YZXPayParams payParams = new YZXPayParams();
            payParams.setProductId(productId);
            payParams.setProductName(productName);
            // The open id comes from Manager's user info, not from the userId set at login.
            payParams.setOpenid(userInfo.uid);
            payParams.setPrice(price);
            // Every purchase is for exactly one unit; price is passed through unchanged.
            payParams.setBuyNum(1);
            payParams.setServerId(userInfo.server_id);
            payParams.setServerName(userInfo.server_name);
            payParams.setRoleId(userInfo.role_id);
            payParams.setRoleName(userInfo.role_name);
            // role_level must be a decimal integer string; otherwise parseInt throws inside the
            // posted task and the SDK pay call is never made.
            payParams.setRoleLevel(Integer.parseInt(userInfo.role_level));
            payParams.setVip(userInfo.vip_level);
            payParams.setExtension1(attachment);
            // storeProductId is sent as the trade code. orderId is only logged.
            payParams.setTradecode(storeProductId);
            payParams.setProps(props);
            payParams.setSign(signature);
            YZXGameSDK.getInstance().pay(this.context, payParams);
        }, this.context);
    }

    @Override
    public void purchase(String productId, String productName, String storeProductId,
                         int price, String orderId, String attachment
    ) {
        // This overload only logs; no payment is started.
        Log.w(tag, "do purchase| 不支持的接口");
    }

    @Override
    public void onPurchase(boolean success, String msg) {
        Log.i(tag, "on purchase " + success);
        // The third argument to Manager is always empty.
        Manager.onPurchase(success, msg, "");
    }

    @Override
    public void shareToFB(String ContentTitle, String ContentDescription, String ContentPicture) {

    }

    @Override
    public void onShare(boolean success, String msg) {
        Log.i(tag, "on share " + success);
        Manager.onShare(success, msg);
    }

    @Override
    public void report(String eventName) {
        // Events before a successful init are dropped without logging.
        if (!hasInited)
            return;

        Log.i(tag, "report " + eventName);
        final UserInfo userInfo = Manager.getUserInfo();

        final YZXAnalyticsParams analyticsParams = new YZXAnalyticsParams();
        analyticsParams.setRoleid(userInfo.role_id);
        analyticsParams.setRolename(userInfo.role_name);
        analyticsParams.setServerid(userInfo.server_id);
        analyticsParams.setServername(userInfo.server_name);
        analyticsParams.setRolelevel(userInfo.role_level);
        analyticsParams.setVip(userInfo.vip_level);
        // Unlike purchase, the report uses the open id from the login result.
        analyticsParams.setOpenid(userId);
        analyticsParams.setRoleCombatVal(userInfo.attack_num);
        analyticsParams.setMoneyNum(userInfo.balance);
        // Set to the current time in milliseconds for every event, whatever its type.
        analyticsParams.setRoleCreateTime(System.currentTimeMillis() + "");
        analyticsParams.setProps("1");
        // The signature is computed before the type is set and does not cover it, so one signature
        // serves any event name.
        analyticsParams.setSignature(getSubmitSign(analyticsParams, userId, gameKey));
        TaskUtil.runOnMainThread(() -> {
            // finish_server_login and select_server both send type 1, create_role 2, enter_game 3,
            // level_up 4; any other name builds and signs the params but submits nothing.
            switch (eventName) {
                case "finish_server_login":
                    analyticsParams.setType("1");
                    YZXGameSDK.getInstance().submitExtraData(analyticsParams);
                    break;
                case "create_role": //角色创建
                    analyticsParams.setType("2");
                    YZXGameSDK.getInstance().submitExtraData(analyticsParams);
                    break;
                case "enter_game":
                    analyticsParams.setType("3");
                    YZXGameSDK.getInstance().submitExtraData(analyticsParams);
                    break;
                case "select_server":
                    analyticsParams.setType("1");
                    YZXGameSDK.getInstance().submitExtraData(analyticsParams);
                    break;
                case "level_up":
                    analyticsParams.setType("4");
                    YZXGameSDK.getInstance().submitExtraData(analyticsParams);
                    break;
                default:
                    break;

            }
        }, this.context);
    }

    private String getSubmitSign(YZXAnalyticsParams params, String openId, String signKey) {
        String sign = "";
        // For open id u1, game id g, server s, role r and level 5 the base is
        // openid=u1&gameid=g&serverid=s&roleid=r&level=5&props=1; props is fixed to match the 1
        // set in report.
        String signBase = "openid=" + openId + "&gameid=" + getAppId() + "&serverid=" + params.getServerid() +
                "&roleid=" + params.getRoleid() + "&level=" + params.getRolelevel() + "&props=1";
        // The key is joined with a bare ampersand and no name, so the hashed text ends in &key.
        String paramsStr = signBase + "&" + signKey;
        try {
            // the sign key is left out of the log
            Log.i(tag, "getSubmitSign: " + signBase);
            // If hashing throws, the exception is logged and an empty signature is returned.
            sign = MD5.getStringMD5String(paramsStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sign;
    }


    @Override
    public void giveALike() {

    }

    @Override
    public void onGiveALike(boolean success, String msg) {
        Log.i(tag, "on share " + success);
        Manager.onGiveALike(success, msg);
    }

    @Override
    public void OnSecondVerify(boolean result) {

    }

    @Override
    public void callFunByTypeName(String typeName, String value) {
        // Only ConnectQQSupport is handled, passing value to SysUtil; other type names are
        // ignored.
        switch (typeName) {
            case "ConnectQQSupport":
                SysUtil.ConnectQQSupport(context, value);
                break;
        }
    }

    @Override
    public void OpenReviewInfo() {

    }

    /**
     * The lifecycle callbacks below arrive through the Manager registration in build and are
     * passed one to one to the SDK.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        YZXGameSDK.getInstance().onCreate(this.context, savedInstanceState);
    }

    @Override
    public void onStart() {
        YZXGameSDK.getInstance().onStart();
    }

    @Override
    public void onReStart() {
        YZXGameSDK.getInstance().onRestart();
    }

    @Override
    public void onStop() {
        YZXGameSDK.getInstance().onStop();
    }

    @Override
    public void onResume() {
        YZXGameSDK.getInstance().onResume();
    }

    @Override
    public void onPause() {
        YZXGameSDK.getInstance().onPause();
    }

    @Override
    public void onDestroy() {
        YZXGameSDK.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        YZXGameSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        YZXGameSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports every key as handled without acting on it.
        return true;
    }

    @Override
    public boolean showExitDialog() {
        // Delegates the exit prompt to the SDK's back handling and always reports it handled; the
        // SDK's onExit callback ends the game through NativeBridge.
        YZXGameSDK.getInstance().onBackPressed();
        return true;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        YZXGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        // The SDK sees every result, but false tells the caller the result was not consumed.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        YZXGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        YZXGameSDK.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    private void initSdk(String appId, String appKey) {
        // Init runs on the main thread; this callback is the path by which the SDK's init, login,
        // logout, exit and pay results reach this class.
        TaskUtil.runOnMainThread(() -> YZXGameSDK.getInstance().init(this.context, new YZXInitCallback() {
            // 1: init success, 2: init failed
            @Override
            public void onInitResult(int status, String desc) {
                // Other statuses are ignored, so onInit is not called and a pending login stays
                // pending.
                switch (status) {
                    case 1:
                        OperatorPlatform.this.onInit(true);
                        break;
                    case 2:
                        OperatorPlatform.this.onInit(false);
                        break;
                }
            }

            // 4: login success, 5: login failed
            @Override
            public void onLoginResult(int status, NTToken result) {
                // Other statuses are dropped; on 5 the token is passed but onLogin discards it.
                switch (status) {
                    case 4:
                        OperatorPlatform.this.onLogin(true, result);
                        break;
                    case 5:
                        OperatorPlatform.this.onLogin(false, result);
                        break;
                }
            }

            @Override
            public void onSwitchAccount(NTToken result) {

            }

            /**
             * 登出回调
             */
            @Override
            public void onLogout() {
                // The SDK's logout is always reported as successful.
                OperatorPlatform.this.onLogout(true);
            }

            @Override
            public void onExit() {
                NativeBridge.exitTheGame();
            }

            /**
             * 支付回调 10: pay success, any other status: not paid
             */
            @Override
            public void onPayResult(int status, String desc) {
                // Only status 10 counts as paid; every other status is reported as a failure with
                // the SDK's description.
                OperatorPlatform.this.onPurchase(status == 10, desc);
            }

            @Override
            public void onSubmitExtraDataResult(int status) {

            }

            @Override
            public void onAdRewardVerify() {

            }

            @Override
            public void onAuthentication(int code, boolean isAdult) {

            }

            @Override
            public void onGMStoreResult(int code, String goods) {

            }

            @Override
            public void onProductQueryResult(List<NTProductQueryResult> result) {

            }

        }));
    }

    private void onInit(boolean result) {
        Log.i(tag, "onInit|" + result);
        // OR-ing keeps an earlier success: true then false leaves hasInited true, while Manager is
        // still told false for the second call.
        this.hasInited |= result;
        Manager.onInit(result);

        // A login queued before init is replayed here; after a failed init waitLogin stays set for
        // the next attempt.
        if (this.hasInited && this.waitLogin) {
            this.login();
        }
    }


    private void updateUserInfo(NTToken loginResult) {
        // All user fields are cleared first, so a null token leaves the user empty.
        userId = "";
        token = "";
        name = "";
        if (loginResult == null) {
            return;
        }
        userId = loginResult.getOpenid();
        loginTokenData.openid = loginResult.getOpenid();
        loginTokenData.timeStamp = loginResult.getTimeStamp();
        loginTokenData.sign = loginResult.getSign();
        loginTokenData.channelid = loginResult.getChannelid();
        loginTokenData.antiAddictionStatus = loginResult.getAntiAddictionStatus();
        loginTokenData.isSupportAuth = loginResult.isSupportAuth();
        Log.i(tag, "userName=" + name + " uid=" + userId + " token=" + token);
    }


    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
     * charset, or null if MD5 is unavailable.
     */
    private static String getMD5(String string) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(string.getBytes());
            byte[] digest = md5.digest();

            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes from sign-extending: byte -1 prints as
                // ff.
                stringBuilder.append(String.format("%02x", b & 0xff));
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void showUserCenter() {

    }

    //用户中心状态
    @Override
    public boolean IsGameCenterEnable() {
        return false;
    }

    @Override
    public void OpenGameCenter() {

    }

    @Override
    public void secondVerify(String openid, String ext) {

    }

    //分享
    @Override
    public void share() {

    }


    @Override
    public boolean hasBindAccount() {
        // Always false, whatever hasBind holds.
        return false;
    }

    //绑定账号
    @Override
    public void bindAccount() {

    }

    @Override
    public void onBindAccount(boolean result, String msg) {

    }

    @Override
    public boolean hasBindPhone() {
        return false;
    }

    @Override
    public void bindPhone() {

    }

    @Override
    public void onBindPhone(boolean result) {

    }

    @Override
    public void showCustomerService() {

    }

    @Override
    public void setRechargeUrl(String url) {

    }

    @Override
    public void rateMe() {

    }
}
