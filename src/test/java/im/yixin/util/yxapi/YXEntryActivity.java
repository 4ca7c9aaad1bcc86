package im.yixin.util.yxapi;

import android.app.Activity;

/** The entry activity Util.checkManifest looks for, for a game of package im.yixin.util. */
public class YXEntryActivity extends Activity {
}
