package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Unity's player activity (the engine is not rebuilt): a plain Activity that, like the
 * player, makes itself UnityPlayer.currentActivity.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike Unity's activity, no UnityPlayer view is created or shown.
        UnityPlayer.currentActivity = this;
    }
}
