package im.yixin.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import im.yixin.gamesdk.plugin.Plugin;

/**
 * The placeholder that the manifest declares for plugin activities: InstrumentationProxy turns
 * the start of a plugin activity into a start of this one and makes it the plugin's activity.
 */
public class YXActivityLauncher extends Activity {

	/**
	 * Starts the plugin's activity by its component, with the extras of extra.
	 */
	public static void startActivity(Context context, Plugin plugin, ActivityInfo info, Intent extra) {
		Intent intent = new Intent();
		intent.setClassName(plugin.getPackageName(), info.name);
		if (extra != null) {
			intent.putExtras(extra);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
