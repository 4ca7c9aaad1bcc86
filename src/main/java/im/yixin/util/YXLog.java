/*
 * Wraps android.util.Log so every tag is the Yixin.G. prefix followed by the calling class's
 * simple name.
 */
package im.yixin.util;

import android.util.Log;

public class YXLog {

    private static final String TAG = "Yixin.G.";

    public static void e(Class clz, String msg) {
        e(clz, msg, null);
    }

    public static void e(Class clz, String msg, Throwable tr) {
        if (tr != null)
            Log.e(makeTag(clz), msg, tr);
        else
            Log.e(makeTag(clz), msg);
    }

    public static void d(Class clz, String msg) {
        Log.d(makeTag(clz), msg);
    }

    public static void i(Class clz, String msg) {
        Log.i(makeTag(clz), msg);
    }

    private static String makeTag(Class clz) {
        // A null class leaves the bare prefix, and passing Util gives the tag Yixin.G.Util.
        return TAG + (clz == null ? "" : clz.getSimpleName());
    }
}
