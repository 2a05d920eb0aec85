/*
 * An override of onMfSplashStop runs inside onCreate, before the activity starts.
 */
package com.yzx.platfrom.view.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the YZX SDK's splash activity: it shows no splash, which ends at once with
 * onMfSplashStop().
 */
public class YZXSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMfSplashStop();
    }

    public void onMfSplashStop() {
    }
}
