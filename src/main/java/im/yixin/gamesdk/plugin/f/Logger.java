/*
 * Sends debug messages to logcat under one fixed tag.
 */
package im.yixin.gamesdk.plugin.f;

import android.util.Log;

public class Logger {

	private static final String TAG = "Yixin.G.Plugin";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
