/*
 * Checks start-up under Robolectric: the manifest's application class, the order of its start-up
 * logs, and the splash screen handing on to MainActivity and then finishing.
 */
package com.jalnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.jalnonex.op.SplashActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationSetsUpBaseThenBugly() {
        // getApplication is an instance of the manifest's application class, so this pins the
        // manifest to AYJSApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AYJSApplication);
        List<String> tags = ShadowLog.getLogs().stream().map(item -> item.tag).collect(Collectors.toList());
        // Without the maker's BUGLY_APPID, Bugly's init says so (and reports nothing).
        assertTrue(tags.indexOf("GameApplication") >= 0);
        // indexOf gives -1 for a missing tag. This assertion therefore needs a CrashReport log
        // after the first GameApplication one, which the GameApplication base writes in its
        // onCreate.
        assertTrue(tags.indexOf("CrashReport") > tags.indexOf("GameApplication"));
    }

    @Test
    public void splashEndsInIntentResolvedToMainActivity() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalnonex");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Null when the splash started nothing.
        Intent next = shadowOf(splash).getNextStartedActivity();
        ResolveInfo target = splash.getPackageManager().resolveActivity(next, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        assertTrue(splash.isFinishing());
    }
}
