/*
 * Shares three static fields across all callers: the one platform, made when the class loads; the
 * name-keyed listener map; and the last role info. Lifecycle calls from the activity loop over the
 * listeners. The game's calls go straight to the platform. The platform's results leave through
 * NativeBridge.sendToGame as a method name with a JSON object. Nothing resets these fields, so
 * they last as long as the process.
 */
package com.jalnonex.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.jalnonex.op.OperatorPlatform;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game's way to the operator platform, all static: the Unity scripts call the game methods,
 * MainActivity hands on its lifecycle, and the platform's results go back to the game through
 * NativeBridge.
 */
public class Manager {
    private static final String tag = "Manager";

    /**
     * Created once per class load. LoginBeforeInitTest needs its own JVM to see one that has not
     * been initialised.
     */
    private static final IOperatePlatform platform = new OperatorPlatform();
    /** One listener per name, in the order they were first added. */
    private static final Map<String, ILifecycleListener> listeners = new LinkedHashMap<>();
    /**
     * Starts as an empty UserInfo with every field null, so getUserInfo gives a non-null object
     * before setUserInfo runs. Gson gives null for empty or literal null JSON, and setUserInfo
     * would then store that null.
     */
    private static UserInfo userInfo = new UserInfo();

    public static void build(Activity activity) {
        platform.build(activity);
    }

    public static void addListener(ILifecycleListener listener, String name) {
        // A name used again replaces its listener but keeps the first position: adding A as "x", B
        // as "y", then C as "x" leaves the order C, B.
        listeners.put(name, listener);
    }

    // ---- activity lifecycle, from MainActivity ----

    public static Context attachBaseContext(Context base) {
        // Unlike the calls below, this goes to the platform rather than the listeners, and its
        // result is returned.
        return platform.attachBaseContext(base);
    }

    public static void onCreate(Bundle savedInstanceState) {
        // Listeners run in map order. An exception from one ends the loop, so later listeners miss
        // the call. A listener that adds a new name from here makes the iteration throw
        // ConcurrentModificationException.
        for (ILifecycleListener listener : listeners.values()) listener.onCreate(savedInstanceState);
    }

    public static void onStart() {
        for (ILifecycleListener listener : listeners.values()) listener.onStart();
    }

    public static void onRestart() {
        for (ILifecycleListener listener : listeners.values()) listener.onReStart();
    }

    public static void onResume() {
        for (ILifecycleListener listener : listeners.values()) listener.onResume();
    }

    public static void onPause() {
        for (ILifecycleListener listener : listeners.values()) listener.onPause();
    }

    public static void onStop() {
        for (ILifecycleListener listener : listeners.values()) listener.onStop();
    }

    public static void onDestroy() {
        for (ILifecycleListener listener : listeners.values()) listener.onDestroy();
    }

    public static void onNewIntent(Intent intent) {
        for (ILifecycleListener listener : listeners.values()) listener.onNewIntent(intent);
    }

    /** True when any listener handled the result; every listener sees it. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        boolean handled = false;
        for (ILifecycleListener listener : listeners.values()) {
            // The |= operator does not short-circuit, so every listener still runs after one
            // returns true. With listeners answering true and then false, both are called and the
            // result is true.
            handled |= listener.onActivityResult(requestCode, resultCode, intent);
        }
        return handled;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ILifecycleListener listener : listeners.values()) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (ILifecycleListener listener : listeners.values()) listener.onConfigurationChanged(newConfig);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        for (ILifecycleListener listener : listeners.values()) listener.onWindowFocusChanged(hasFocus);
    }

    /** True when any listener handled the key; every listener sees it. */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Same non-short-circuit OR as onActivityResult.
        for (ILifecycleListener listener : listeners.values()) handled |= listener.onKeyDown(keyCode, event);
        return handled;
    }

    public static void onSaveInstanceState(Bundle outState) {
        for (ILifecycleListener listener : listeners.values()) listener.onSaveInstanceState(outState);
    }

    /** Nothing here consumes a touch: it goes on to the Unity player. */
    public static boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    /** Nothing here consumes back before the exit flow. */
    public static boolean onBackPressed() {
        return false;
    }

    public static boolean showExitDialog() {
        return platform.showExitDialog();
    }

    // ---- the game's calls ----

    public static void init(String appId, String appKey) {
        platform.init(appId, appKey);
    }

    public static void init(String appId, String appKey, String sdkInitParamsJson) {
        platform.init(appId, appKey, sdkInitParamsJson);
    }

    public static void login() {
        platform.login();
    }

    public static void logout() {
        platform.logout();
    }

    public static boolean isVistor() {
        return platform.isVistor();
    }

    public static void purchase(String productId, String productName, String storeProductId, int price,
                                String orderId, String attachment, String signature, String props) {
        // The platform fills the payment from the role info last set by setUserInfo, so that call
        // has to come first. A non-numeric role_level throws NumberFormatException out of here
        // before any payment starts.
        platform.purchase(productId, productName, storeProductId, price, orderId, attachment, signature, props);
    }

    public static void report(String eventName) {
        platform.report(eventName);
    }

    public static String getAppId() {
        return platform.getAppId();
    }

    public static String getSdkConfigRaw() {
        return platform.getSdkConfigRaw();
    }

    public static void callFunByTypeName(String typeName, String value) {
        // GameJobsTest shows typeName ConnectQQSupport opening a QQ chat, through SysUtil, for the
        // number passed in value.
        platform.callFunByTypeName(typeName, value);
    }

    /** The game's role info as JSON, keyed by UserInfo's field names. */
    public static void setUserInfo(String json) {
        Log.i(tag, "setUserInfo|" + json);
        // JSON keys match UserInfo's field names: unknown keys are ignored and missing ones stay
        // null. Malformed JSON throws JsonSyntaxException before the assignment, so the old role
        // info stays.
        userInfo = new Gson().fromJson(json, UserInfo.class);
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    // ---- the platform's results, to the game ----

    public static void onInit(boolean success) {
        // Names and values alternate, so the game gets {"success":true} or {"success":false}.
        NativeBridge.sendToGame("OnInit", "success", success);
    }

    public static void onLogin(boolean success, String openid, String token, String name, String channel) {
        // By default Gson drops a null map value together with its name, so a null openid would
        // vanish from the message. GameJobsTest sees a failed login arrive with empty strings
        // instead, with every key kept.
        NativeBridge.sendToGame("OnLogin", "success", success, "openid", openid, "token", token, "name", name,
                "channel", channel);
    }

    public static void onLogout(boolean success) {
        NativeBridge.sendToGame("OnLogout", "success", success);
    }

    public static void onPurchase(boolean success, String msg, String orderId) {
        NativeBridge.sendToGame("OnPurchase", "success", success, "msg", msg, "orderId", orderId);
    }

    public static void onShare(boolean success, String msg) {
        NativeBridge.sendToGame("OnShare", "success", success, "msg", msg);
    }

    public static void onGiveALike(boolean success, String msg) {
        NativeBridge.sendToGame("OnGiveALike", "success", success, "msg", msg);
    }
}
