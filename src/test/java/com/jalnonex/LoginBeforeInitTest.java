/*
 * Checks the platform's rules before the first init: a report is dropped, and a login is held and
 * run right after init, with the game told it succeeded.
 */
package com.jalnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnonex.proxy.Manager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Before the game's first init. Surefire gives each test class a JVM of its own (reuseForks false),
 * so Manager's platform is new here: keep this the class's only test.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginBeforeInitTest {

    @Test
    public void reportIsDroppedAndLoginWaitsForInit() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Manager.report("enter_game");
        Manager.login();
        assertFalse(GameJobsTest.sdkCalls().contains("login"));
        Manager.init("app", "key");
        List<String> calls = GameJobsTest.sdkCalls();
        // Sliced from init, only init and then login remain. The held login therefore runs at once
        // after init, and the early report was never replayed.
        assertEquals(Arrays.asList("init", "login"), calls.subList(calls.indexOf("init"), calls.size()));
        assertTrue(GameJobsTest.toGame("OnLogin").get("success").getAsBoolean());
    }
}
