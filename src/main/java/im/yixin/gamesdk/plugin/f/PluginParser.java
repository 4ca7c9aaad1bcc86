/*
 * Reads a plugin apk into a Plugin. The package manager parses the archive for its package and
 * activities. A separate AssetManager opened on the apk then walks the binary manifest to find the
 * activity with a MAIN/LAUNCHER filter. That name is qualified against the package and matched to
 * a parsed ActivityInfo, and any failure to read the archive becomes a PluginException.
 */
package im.yixin.gamesdk.plugin.f;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;

import im.yixin.gamesdk.plugin.Plugin;
import im.yixin.gamesdk.plugin.g.PluginException;

import org.xmlpull.v1.XmlPullParser;

public class PluginParser {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	/**
	 * Sets the apk's package info (its applicationInfo pointed at the apk) and its main activity,
	 * the one with a MAIN/LAUNCHER filter in the manifest.
	 */
	public static void parse(Context context, String path, Plugin plugin) throws PluginException {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
		if (info == null) {
			throw new PluginException("cannot parse plugin apk: " + path);
		}
		// The archive is not installed, so the source paths are pointed at the apk itself for
		// anything that loads through this applicationInfo.
		info.applicationInfo.sourceDir = path;
		info.applicationInfo.publicSourceDir = path;
		plugin.setPackageInfo(info);

		ResolveInfo main = new ResolveInfo();
		String name = findMainActivity(path);
		if (name != null) {
			// A relative name is qualified: .Main becomes pkg.Main and a bare Main becomes
			// pkg.Main, while a name with a dot elsewhere is taken as already complete.
			if (name.startsWith(".")) {
				name = info.packageName + name;
			} else if (name.indexOf('.') < 0) {
				name = info.packageName + "." + name;
			}
			// This stays null if the qualified name is not among the parsed activities, and
			// setMainActivity runs either way, so callers must check activityInfo.
			main.activityInfo = plugin.findActivity(name);
		}
		plugin.setMainActivity(main);
	}

	private static String findMainActivity(String path) throws PluginException {
		AssetManager am = null;
		try {
			// The AssetManager constructor and addAssetPath are hidden framework API, so both are
			// reached by reflection; the returned cookie picks out the apk when the manifest is
			// opened.
			am = AssetManager.class.newInstance();
			int cookie = (Integer) AssetManager.class.getMethod("addAssetPath", String.class).invoke(am, path);
			XmlResourceParser parser = am.openXmlResourceParser(cookie, "AndroidManifest.xml");
			String activity = null;
			boolean isMain = false;
			boolean isLauncher = false;
			for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				String tag = parser.getName();
				if (type == XmlPullParser.START_TAG) {
					String value = parser.getAttributeValue(ANDROID_NS, "name");
					if ("activity".equals(tag)) {
						activity = value;
					} else if ("intent-filter".equals(tag)) {
						// Each filter starts fresh, so MAIN in one filter and LAUNCHER in another
						// filter never combine.
						isMain = false;
						isLauncher = false;
					} else if ("action".equals(tag)) {
						// Using |= keeps the flag set once any action in the current filter has
						// matched.
						isMain |= Intent.ACTION_MAIN.equals(value);
					} else if ("category".equals(tag)) {
						isLauncher |= Intent.CATEGORY_LAUNCHER.equals(value);
					}
				} else if (type == XmlPullParser.END_TAG) {
					// The first filter to close with both flags inside an activity decides the
					// result: an activity .Main holding MAIN and LAUNCHER returns .Main at the
					// closing intent-filter tag.
					if ("intent-filter".equals(tag) && activity != null && isMain && isLauncher) {
						return activity;
					} else if ("activity".equals(tag)) {
						// The name is forgotten when its activity closes, so a filter in a later
						// receiver or service cannot match it.
						activity = null;
					}
				}
			}
			return null;
		} catch (Exception e) {
			// Reflection or parse failures keep only their text in the message.
			throw new PluginException("cannot read the manifest of " + path + ": " + e);
		} finally {
			if (am != null) {
				am.close();
			}
		}
	}
}
