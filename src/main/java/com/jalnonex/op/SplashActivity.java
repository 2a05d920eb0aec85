/*
 * Splash screen built on the SDK's splash activity that opens the game activity and closes itself
 * when the splash stops.
 */
package com.jalnonex.op;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.yzx.platfrom.view.ui.YZXSplashActivity;

public class SplashActivity extends YZXSplashActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onMfSplashStop() {
		startGameActivity();
	}

	/**
	 * Splash 动画消失之后会调用的方法，直接跳转到第二个Activity
	 */
	public void startGameActivity() {
		try{
			Intent intent = new Intent();

			// The game activity is found by this custom action, and setPackage limits the match to
			// this app.
			intent.setAction("android.intent.action.second");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setPackage(this.getPackageName());
			Log.i(" 跳转 ", " ---- 跳转 ---- "+intent);
			Log.i(" 跳转 ", this.getPackageName());
			Log.i(" 跳转 ", "android.intent.action.second");

			// finish removes the splash so back does not return to it; if the start throws, the
			// error is logged and the splash stays open.
			startActivity(intent);
			finish();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
