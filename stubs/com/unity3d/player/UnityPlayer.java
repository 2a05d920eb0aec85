package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Unity's UnityPlayer: there is no engine and no C# game here, so a message sent to the
 * game is logged under the tag "Unity", to show what the game would receive.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs, unlike Unity, which calls method on the named scene object's scripts.
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
