/*
 * Stands in for the ActivityThread's Instrumentation so that plugin activities can run under the
 * placeholder YXActivityLauncher. execStartActivity asks PluginManager whether an intent targets a
 * plugin activity. If it does, it records the plugin package and class in an extra and points the
 * intent at the placeholder. When the system later creates that activity, newActivity reads the
 * extra back and builds the plugin class with the plugin's class loader. callActivityOnCreate then
 * swaps in a PluginContext and the plugin's resources before onCreate runs. Starts and activities
 * that carry no plugin data pass to the wrapped base unchanged.
 */
package im.yixin.gamesdk.plugin.proxy;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.view.ContextThemeWrapper;

import im.yixin.gamesdk.YXActivityLauncher;
import im.yixin.gamesdk.plugin.Plugin;
import im.yixin.gamesdk.plugin.PluginManager;
import im.yixin.gamesdk.plugin.c.ActivityData;
import im.yixin.gamesdk.plugin.c.PluginContext;
import im.yixin.gamesdk.plugin.f.Logger;

import java.lang.reflect.Field;

/**
 * Stands in for the ActivityThread's Instrumentation: a start of a plugin activity becomes a start
 * of the placeholder YXActivityLauncher, which is then made into the plugin's activity.
 */
public class InstrumentationProxy extends Instrumentation {

	private static final String FLAG_ACTIVITY_DATA = "flag_act_fp";

	private final Instrumentation base;

	public InstrumentationProxy(Instrumentation base) {
		this.base = base;
	}

	public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
			Intent intent, int requestCode, Bundle options) {
		// found holds the Plugin at index 0 and its ActivityInfo at index 1, or is null when the
		// intent names no plugin activity.
		Object[] found = PluginManager.getInstance().findPluginActivity(intent);
		if (found != null) {
			Plugin plugin = (Plugin) found[0];
			ActivityInfo info = (ActivityInfo) found[1];
			// The caller's own intent is changed in place: it gains the extra and loses its
			// original component.
			intent.putExtra(FLAG_ACTIVITY_DATA, new ActivityData(plugin.getPackageName(), info.name));
			// The system now resolves the placeholder; an intent for pkg.Game becomes one for
			// YXActivityLauncher, while the extra still names pkg.Game.
			intent.setClass(who, YXActivityLauncher.class);
		}
		return base.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
	}

	@Override
	public Activity newActivity(ClassLoader cl, String className, Intent intent)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		ActivityData data = getActivityData(intent);
		Plugin plugin = findPlugin(data);
		if (plugin != null) {
			// The system asked for the placeholder class, but the plugin class recorded in the
			// extra is built from the plugin's loader instead.
			return base.newActivity(plugin.getClassLoader(), data.getActivityClassName(), intent);
		}
		return base.newActivity(cl, className, intent);
	}

	@Override
	public void callActivityOnCreate(Activity activity, Bundle icicle) {
		Plugin plugin = findPlugin(getActivityData(activity.getIntent()));
		if (plugin != null) {
			try {
				// This runs after attach and before onCreate, so getResources, getAssets and
				// getClassLoader inside the plugin's onCreate already answer from the plugin; both
				// fields are private framework fields.
				Field mBase = ContextWrapper.class.getDeclaredField("mBase");
				mBase.setAccessible(true);
				mBase.set(activity, new PluginContext(activity.getBaseContext(), plugin));
				// ContextThemeWrapper keeps its own Resources reference, which is overwritten so
				// it cannot hold the host's.
				Field mResources = ContextThemeWrapper.class.getDeclaredField("mResources");
				mResources.setAccessible(true);
				mResources.set(activity, plugin.getResources());
			} catch (Exception e) {
				// Failure is only logged, and the activity still goes through onCreate with the
				// host context.
				Logger.log("cannot give " + activity + " the plugin's context: " + e);
			}
		}
		base.callActivityOnCreate(activity, icicle);
	}

	/** What a placeholder start carries, or null. */
	private static ActivityData getActivityData(Intent intent) {
		return intent == null ? null : PluginManager.getInstance().getActivityFlag(intent);
	}

	/** The registered plugin that a placeholder start names, or null. */
	private static Plugin findPlugin(ActivityData data) {
		// The plugin is looked up by package name; null means no registered plugin, so the
		// placeholder path falls back to normal creation.
		return data == null ? null : PluginManager.getInstance().findPlugin(data.getPluginPackageName());
	}
}
