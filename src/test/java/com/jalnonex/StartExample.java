/*
 * Runs the whole start-up and one pass of each game call in turn, printing results instead of
 * asserting. The launcher intent starts SplashActivity, and its next intent is resolved to the
 * game activity class and built. Then come init, login, role info, report, purchase, the app id,
 * QQ support, logout and the back key.
 */
package com.jalnonex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.jalnonex.op.SplashActivity;
import com.jalnonex.proxy.Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: not a test. Robolectric plays the Android host, this class the Unity game's scripts.
 * Run with: mvn -B -ntp test -Dtest=StartExample -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalnonex");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash's next intent decides the game activity. Loading it by name with asSubclass
        // throws ClassCastException unless it extends MainActivity.
        String gameActivity = splash.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        MainActivity game = Robolectric.buildActivity(Class.forName(gameActivity).asSubclass(MainActivity.class),
                next).setup().get();

        // Init comes first; a login made before it would wait.
        Manager.init("app", "key", "{}");
        Manager.login();
        // Role info is set before report and purchase, which both read it.
        Manager.setUserInfo(GameJobsTest.ROLE);
        Manager.report("enter_game");
        Manager.purchase("g1", "Gems", "store.g1", 600, "m1", "data", "sig", "props");
        System.out.println("game: getAppId -> " + Manager.getAppId());
        Manager.callFunByTypeName("ConnectQQSupport", "123456");
        System.out.println("game: QQ support -> " + shadowOf(game).getNextStartedActivity());
        Manager.logout();
        System.out.println("game: isVistor -> " + Manager.isVistor());
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        System.out.println("game: back -> activity finishing " + game.isFinishing());
    }
}
