/*
 * Two ways to get a Runnable onto the main thread.
 */
package com.jalnonex.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread: at once when the caller is already on it, so that its exceptions
 * reach the caller, else posted to it.
 */
public class TaskUtil {

    public static void runOnMainThread(Runnable task) {
        // A thread with no Looper gets null here, which never equals the main looper, so its tasks
        // are posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static void runOnMainThread(Runnable task, Activity activity) {
        // runOnUiThread likewise runs the task at once on the UI thread and posts it otherwise.
        activity.runOnUiThread(task);
    }
}
