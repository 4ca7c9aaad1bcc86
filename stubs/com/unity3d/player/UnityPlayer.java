// Stand-in for the Unity engine's UnityPlayer: the engine is not here. UnitySendMessage is the
// engine's receiving end; it writes one log line a message so that a run or a test reads what the
// game scripts would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static final String TAG = "UnitySendMessage";

	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + " " + method + " " + message);
	}
}
