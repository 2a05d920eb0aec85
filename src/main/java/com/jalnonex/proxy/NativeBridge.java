/*
 * Encodes each result as one JSON string sent to a single Unity game object, and ends the process
 * when the game exits.
 */
package com.jalnonex.proxy;

import android.os.Process;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The way back to the Unity game: results go to the game object's scripts as UnitySendMessage calls.
 */
public class NativeBridge {
    /** The game object whose scripts receive the results. */
    private static final String GAME_OBJECT = "NativeBridge";

    /**
     * Calls method on the game object, with a JSON message of the names and values given in turn,
     * e.g. sendToGame("OnInit", "success", true) sends {"success":true}.
     */
    public static void sendToGame(String method, Object... namesAndValues) {
        Map<String, Object> message = new LinkedHashMap<>();
        // Even indexes hold names and odd ones hold values. An odd count throws
        // ArrayIndexOutOfBoundsException, and a non-String name throws ClassCastException. A
        // repeated name keeps its first place but takes the last value.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            message.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, new Gson().toJson(message));
    }

    /** Finishes the game's activity and ends the process. */
    public static void exitTheGame() {
        // currentActivity has to be set before this call. finish only schedules the teardown and
        // killProcess follows at once, so the teardown callbacks need not run.
        UnityPlayer.currentActivity.finish();
        Process.killProcess(Process.myPid());
    }
}
