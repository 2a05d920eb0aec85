package com.yzx.game;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the YZX SDK's Application base: it has nothing of the SDK's to set up, and logs that
 * it ran.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("GameApplication", "onCreate");
    }
}
