// Stand-in for the U8 channel SDK's U8SDK (sign-in, billing and ads; not rebuilt). It keeps the app
// context and the init listener that U8Platform.init hands it, logs the lifecycle hooks it is given
// and reads the channel's settings from the application meta-data that the manifest sets.
package com.u8.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.u8.sdk.log.Log;
import com.u8.sdk.platform.U8InitListener;

public class U8SDK {

	private static final U8SDK instance = new U8SDK();

	private Context context;
	private U8InitListener listener;

	public static U8SDK getInstance() {
		return instance;
	}

	/** Called by U8Platform.init: the app whose preferences and meta-data are read, and the listener. */
	public void init(Context context, U8InitListener listener) {
		this.context = context.getApplicationContext();
		this.listener = listener;
	}

	public Context getContext() {
		return context;
	}

	public U8InitListener getListener() {
		return listener;
	}

	public void onStart() {
		Log.d("U8SDK", "onStart");
	}

	public void onResume() {
		Log.d("U8SDK", "onResume");
	}

	public void onPause() {
		Log.d("U8SDK", "onPause");
	}

	public void onStop() {
		Log.d("U8SDK", "onStop");
	}

	public void onRestart() {
		Log.d("U8SDK", "onRestart");
	}

	public void onNewIntent(Intent intent) {
		Log.d("U8SDK", "onNewIntent");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("U8SDK", "onActivityResult");
	}

	public void onDestroy() {
		Log.d("U8SDK", "onDestroy");
	}

	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public int getCurrChannel() {
		return metaData().getInt("u8.channel");
	}

	public String getU8ServerURL() {
		return metaData().getString("u8.serverUrl");
	}

	public boolean isSDKShowSplash() {
		return metaData().getBoolean("u8.showSplash");
	}

	private Bundle metaData() {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
