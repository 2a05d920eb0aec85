package com.yzx.platfrom.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.yzx.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.yzx.platfrom.core.plugin.pay.YZXPayParams;
import com.yzx.platfrom.utils.MD5;
import com.yzx.platfrom.verify.NTToken;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the YZX operator SDK (a sign-in, pay and analytics service, not rebuilt). Every call
 * is logged under the tag "YZXGameSDK" with its parameters; the callback that init gets is answered:
 * init succeeds, login is a local guest sign-in, logout and back (exit) are confirmed, and the
 * billing stand-in answers every payment unpaid. The config is read from the app's assets.
 */
public class YZXGameSDK {
    private static final String CONFIG_FILE = "yzx_game_config.json";
    private static final String TAG = "YZXGameSDK";
    private static final YZXGameSDK instance = new YZXGameSDK();

    private YZXInitCallback callback;

    public static YZXGameSDK getInstance() {
        return instance;
    }

    private void log(String call, Object... params) {
        Log.i(TAG, call + " " + Arrays.toString(params));
    }

    public void init(Activity activity, YZXInitCallback callback) {
        log("init", activity);
        this.callback = callback;
        callback.onInitResult(1, "init success");
    }

    public void login(Activity activity) {
        log("login", activity);
        NTToken token;
        try {
            // A guest keeps one id on this device.
            SharedPreferences prefs = activity.getSharedPreferences("yzx_guest", Context.MODE_PRIVATE);
            String openid = prefs.getString("openid", null);
            if (openid == null) {
                openid = UUID.randomUUID().toString();
                prefs.edit().putString("openid", openid).apply();
            }
            String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            token = new NTToken(openid, timeStamp, MD5.getStringMD5String(openid + timeStamp), "guest");
        } catch (Exception e) {
            Log.w(TAG, "guest sign-in failed", e);
            callback.onLoginResult(5, null);
            return;
        }
        callback.onLoginResult(4, token);
    }

    public void logOut() {
        log("logOut");
        callback.onLogout();
    }

    public void pay(Activity activity, YZXPayParams params) {
        log("pay", new Gson().toJson(params));
        callback.onPayResult(11, "unpaid: no billing service here");
    }

    public void submitExtraData(YZXAnalyticsParams params) {
        log("submitExtraData", new Gson().toJson(params));
    }

    public String getGameConfigJson(Context context) throws IOException {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public void onBackPressed() {
        log("onBackPressed");
        callback.onExit();
    }

    public void attachBaseContext() {
        log("attachBaseContext");
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        log("onCreate", activity, savedInstanceState);
    }

    public void onStart() {
        log("onStart");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent", intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged", newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState", outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        log("onRestoreInstanceState", savedInstanceState);
    }
}
