/*
 * Static helpers that act on an Activity. The game reaches ConnectQQSupport through
 * Manager.callFunByTypeName.
 */
package com.jalnonex.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class SysUtil {
    private static final String tag = "SysUtil";

    /**
     * Opens a QQ chat with the support number qq. Where no app takes QQ's chat link, it is logged
     * and the game goes on.
     */
    public static void ConnectQQSupport(Activity activity, String qq) {
        Uri chat = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, chat));
        } catch (ActivityNotFoundException e) {
            Log.w(tag, "no app opens " + chat);
        }
    }
}
