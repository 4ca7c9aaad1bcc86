// Stand-in for the Yixin open SDK's error feedback: the error is written to the log instead of
// being posted to Yixin.
package im.yixin.sdk.util;

import android.util.Log;

public class SDKFeedBackUtils {

	public static final String TAG = "SDKFeedBack";

	private static final SDKFeedBackUtils INSTANCE = new SDKFeedBackUtils();

	public static SDKFeedBackUtils getInstance() {
		return INSTANCE;
	}

	public void postErrorLog(Class<?> clazz, String msg, Throwable tr) {
		Log.e(TAG, clazz.getName() + ": " + msg, tr);
	}
}
