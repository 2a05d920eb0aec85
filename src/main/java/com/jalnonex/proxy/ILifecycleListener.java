/*
 * Receives the host activity's callbacks as Manager fans them out from MainActivity. Each call
 * goes to every listener Manager holds, in the order they were first added. The two boolean
 * results are OR-ed across all listeners, so a true from any one marks the result or key handled
 * while the rest still see it.
 */
package com.jalnonex.proxy;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Activity callbacks that Manager hands on to every listener added with Manager.addListener.
 */
public interface ILifecycleListener {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onReStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    /** True when the listener handled the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    /** True when the listener handled the key. */
    boolean onKeyDown(int keyCode, KeyEvent event);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);
}
