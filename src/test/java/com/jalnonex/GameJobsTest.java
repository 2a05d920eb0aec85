/*
 * Drives Manager as the game would and checks both ends through ShadowLog. YZXGameSDK logs each
 * call under its own tag as "name [params]". UnityPlayer logs each message to the game under
 * "Unity" as "NativeBridge.Method json". The static helpers parse those logs, and startGame builds
 * MainActivity and runs init. Manager's fields are static and live on across tests in one run, so
 * the checks read the last matching message or cut off earlier calls.
 */
package com.jalnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnonex.op.OperatorPlatform;
import com.jalnonex.proxy.Manager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The game's jobs, through Manager as the Unity scripts call it, down to the SDK stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * Keys follow UserInfo's fields. role_level is the only value "10", so
     * purchaseWithANonNumericLevelStartsNoPayment can change just that field with replace.
     */
    static final String ROLE = "{\"uid\":\"u1\",\"server_id\":\"7\",\"server_name\":\"S7\",\"role_id\":\"42\","
            + "\"role_name\":\"Ann\",\"role_level\":\"10\",\"vip_level\":\"3\",\"attack_num\":\"900\",\"balance\":\"50\"}";

    /** The messages logged under tag (the SDK stand-in's calls, or what reached the game). */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The SDK calls made, by name. */
    static List<String> sdkCalls() {
        // The text before the first space is the call's name.
        return logs("YZXGameSDK").stream().map(msg -> msg.split(" ")[0]).collect(Collectors.toList());
    }

    /** The params object of each SDK call of that name. */
    static List<JsonObject> sdkParams(String call) {
        // After "name " comes Arrays.toString of the params, e.g. [{"productId":"g1",...}]. That
        // parses as a JSON array only because the single param is itself a JSON string. The space
        // in startsWith keeps "pay" from matching longer names.
        return logs("YZXGameSDK").stream().filter(msg -> msg.startsWith(call + " "))
                .map(msg -> JsonParser.parseString(msg.substring(call.length() + 1)).getAsJsonArray().get(0))
                .map(json -> json.getAsJsonObject()).collect(Collectors.toList());
    }

    /** The message of the game's last call of method, or null. */
    static JsonObject toGame(String method) {
        JsonObject last = null;
        // The JSON starts after the first space, and each later match overwrites the earlier one,
        // so the last message wins.
        for (String msg : logs("Unity")) {
            if (msg.startsWith("NativeBridge." + method + " ")) {
                last = JsonParser.parseString(msg.substring(msg.indexOf(' ') + 1)).getAsJsonObject();
            }
        }
        return last;
    }

    static MainActivity startGame(String appKey) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app key is a parameter because report signs with it.
        Manager.init("app", appKey, "{}");
        return activity;
    }

    @Test
    public void lifecycleReachesTheSdkOncePerCall() {
        // An earlier activity in the same process means a listener registered again would double
        // each call below. Manager keys listeners by name, so each call should appear once.
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.onNewIntent(new Intent());
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(2, new String[] {"p"}, new int[] {0});
        activity.onConfigurationChanged(new Configuration());
        controller.saveInstanceState(new Bundle()).pause().stop().restart().destroy();
        List<String> calls = sdkCalls();
        // Calls before the last attachBaseContext belong to the first activity and are cut off.
        calls = calls.subList(calls.lastIndexOf("attachBaseContext"), calls.size());
        // Restart shows as onRestart then onStart. No onRestoreInstanceState appears, since the
        // saved Bundle is never restored.
        assertEquals(Arrays.asList("attachBaseContext", "onCreate", "onStart", "onResume", "onNewIntent",
                "onActivityResult", "onRequestPermissionsResult", "onConfigurationChanged", "onSaveInstanceState",
                "onPause", "onStop", "onRestart", "onStart", "onDestroy"), calls);
    }

    @Test
    public void backKeyEndsTheGame() {
        MainActivity activity = startGame("key");
        // Back reaches YZXGameSDK.onBackPressed, whose exit callback ends with the activity
        // finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(sdkCalls().contains("onBackPressed"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void initIsReportedAndASecondInitReportsSuccessAgain() {
        startGame("key");
        assertTrue(toGame("OnInit").get("success").getAsBoolean());
        ShadowLog.clear();
        Manager.init("app", "key");
        assertTrue(toGame("OnInit").get("success").getAsBoolean());
        // No second SDK init: the platform answers the repeat itself.
        assertFalse(sdkCalls().contains("init"));
    }

    @Test
    public void loginHandsTheTokenDataToTheGame() {
        startGame("key");
        Manager.login();
        JsonObject login = toGame("OnLogin");
        assertTrue(login.get("success").getAsBoolean());
        // The token field is itself a JSON string. Its openid matches the message's, and its sign
        // is 32 lowercase hex digits.
        JsonObject token = JsonParser.parseString(login.get("token").getAsString()).getAsJsonObject();
        assertEquals(login.get("openid"), token.get("openid"));
        assertTrue(token.get("sign").getAsString().matches("[0-9a-f]{32}"));
        assertEquals("yezixi", login.get("channel").getAsString());
    }

    @Test
    public void failedLoginComesWithEmptyFields() {
        // A fresh OperatorPlatform needs no init to report a failed login. The null param turns
        // into empty strings, with the channel still set.
        new OperatorPlatform().onLogin(false, null);
        assertEquals(JsonParser.parseString("{\"success\":false,\"openid\":\"\",\"token\":\"\",\"name\":\"\","
                + "\"channel\":\"yezixi\"}"), toGame("OnLogin"));
    }

    @Test
    public void logoutReachesTheGameAsVisitor() {
        startGame("key");
        Manager.logout();
        assertTrue(sdkCalls().contains("logOut"));
        assertTrue(toGame("OnLogout").get("success").getAsBoolean());
        assertTrue(Manager.isVistor());
    }

    @Test
    public void purchaseFillsPayParamsFromRoleInfo() {
        startGame("key");
        Manager.setUserInfo(ROLE);
        // Traced: uid u1 becomes openid and role_level "10" becomes the int 10. store.g1 becomes
        // tradecode, data becomes extension1 and sig becomes sign, and buyNum is 1. The orderId m1
        // is not among the pay params. YZXGameSDK.pay then answers unpaid.
        Manager.purchase("g1", "Gems", "store.g1", 600, "m1", "data", "sig", "props");
        assertEquals(JsonParser.parseString("{\"productId\":\"g1\",\"productName\":\"Gems\",\"openid\":\"u1\","
                + "\"price\":600,\"buyNum\":1,\"serverId\":\"7\",\"serverName\":\"S7\",\"roleId\":\"42\","
                + "\"roleName\":\"Ann\",\"roleLevel\":10,\"vip\":\"3\",\"extension1\":\"data\","
                + "\"tradecode\":\"store.g1\",\"props\":\"props\",\"sign\":\"sig\"}"), sdkParams("pay").get(0));
        assertFalse(toGame("OnPurchase").get("success").getAsBoolean());
        assertEquals("unpaid: no billing service here", toGame("OnPurchase").get("msg").getAsString());
    }

    @Test
    public void purchaseWithANonNumericLevelStartsNoPayment() {
        startGame("key");
        Manager.setUserInfo(ROLE.replace("\"10\"", "\"ten\""));
        assertThrows(NumberFormatException.class,
                () -> Manager.purchase("g1", "Gems", "store.g1", 600, "m1", "data", "sig", "props"));
        // The parse comes before the SDK call, so a bad level starts no pay.
        assertFalse(sdkCalls().contains("pay"));
    }

    @Test
    public void reportSubmitsSignedParamsTypedByEvent() throws Exception {
        startGame("K");
        Manager.setUserInfo(ROLE);
        // Six events give five submissions. finish_server_login and select_server share type 1,
        // create_role is 2, enter_game 3 and level_up 4, and unknown_event submits nothing.
        for (String event : new String[] {"finish_server_login", "create_role", "enter_game", "select_server",
                "level_up", "unknown_event"}) {
            Manager.report(event);
        }
        List<JsonObject> submitted = sdkParams("submitExtraData");
        assertEquals(Arrays.asList("1", "2", "3", "1", "4"),
                submitted.stream().map(params -> params.get("type").getAsString()).collect(Collectors.toList()));
        JsonObject params = submitted.get(0);
        // The signature is the MD5 of these pairs in this order, with props fixed at 1 and the app
        // key K appended after the last &. %032x keeps leading zeros, so the hex is always 32
        // digits.
        String signed = "openid=" + params.get("openid").getAsString() + "&gameid=100000&serverid=7&roleid=42"
                + "&level=10&props=1&K";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), params.get("signature").getAsString());
    }

    @Test
    public void appIdAndConfigComeFromTheShippedConfig() {
        startGame("key");
        // Both come from the config asset shipped with the app, not from init's appId.
        assertEquals("100000", Manager.getAppId());
        assertEquals("100000", JsonParser.parseString(Manager.getSdkConfigRaw()).getAsJsonObject()
                .get("YZX_GAME_ID").getAsString());
    }

    @Test
    public void qqSupportOpensAChatOrLogsWhenNoAppCan() {
        MainActivity activity = startGame("key");
        Manager.callFunByTypeName("ConnectQQSupport", "123456");
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456", chat.getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves. The second call therefore takes SysUtil's catch and logs exactly
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Manager.callFunByTypeName("ConnectQQSupport", "123456");
        assertEquals(1, logs("SysUtil").size());
    }
}
