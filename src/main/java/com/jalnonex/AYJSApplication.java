/*
 * Runs the parent application setup, then starts crash reporting with the application context.
 */
package com.jalnonex;

import com.tencent.bugly.crashreport.CrashReport;
import com.yzx.game.GameApplication;

public class AYJSApplication extends GameApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();
		CrashReport.initCrashReport(getApplicationContext());
	}
}
