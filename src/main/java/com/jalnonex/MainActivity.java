/*
 * Unity activity that passes its lifecycle, input, result and permission callbacks to the static
 * Manager, and lets Manager consume touch, back and activity-result events first. Setup callbacks
 * call super before Manager; pause, stop and destroy call Manager first, so Manager's teardown
 * runs before the activity's own.
 */
package com.jalnonex;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jalnonex.proxy.Manager;
import com.unity3d.player.UnityPlayerActivity;

/***
 * 通用与平台交互用
 */
public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Manager gets this activity through build before the create callback is passed to it.
        Manager.build(this);
        Manager.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Android calls this before onCreate, so Manager.attachBaseContext runs before
        // Manager.build; whatever context Manager returns is what super receives.
        base = Manager.attachBaseContext(base);
        super.attachBaseContext(base);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Manager.onSaveInstanceState(outState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A true result from Manager consumes the touch and the player never sees it; false falls
        // through to normal dispatch.
        if (Manager.dispatchTouchEvent(ev)) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Manager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Manager.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Manager.onRestart();
    }

    @Override
    protected void onPause() {
        Manager.onPause();
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Manager.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // When Manager reports the result as handled, the default handling is skipped.
        if (Manager.onActivityResult(requestCode, resultCode, intent)) {
            return;
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onStop() {
        Manager.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Manager.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Manager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Manager.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never finishes the activity by default:
        // Manager handles it or the exit dialog path runs.
        if (Manager.onBackPressed()) {
            return;
        }
        Manager.showExitDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed here and routed through onBackPressed, so Manager.onKeyDown never
            // sees it.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            default:
                // Manager is only told about the key; its return value is ignored and super
                // decides.
                Manager.onKeyDown(keyCode, event);
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Manager.onConfigurationChanged(newConfig);
    }

}
