/*
 * Holds one plugin apk: its parsed package info, its launcher activity, and the assets, resources,
 * class loader, application and context set up for it. PluginParser.parse fills in the package
 * info and the main activity. PluginContext reads the resources, assets and class loader back, and
 * InstrumentationProxy builds plugin activities with the class loader. The package info must be
 * set before anything else, because the package name, the version, the activity lookup and
 * toString all read through it.
 */
package im.yixin.gamesdk.plugin;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import im.yixin.gamesdk.plugin.c.PluginContext;

/**
 * A loaded plugin apk: what PluginParser read from it and what PluginManager built for it.
 */
public class Plugin {

	private String pluginId;

	private String apkPath;

	private PackageInfo packageInfo;

	/** Its activityInfo is null when the apk declares no MAIN/LAUNCHER activity. */
	private ResolveInfo mainActivity;

	/**
	 * The asset manager, resources and class loader are handed out by PluginContext in place of
	 * the host's, so they must be set before a plugin activity is created.
	 */
	private AssetManager assetManager;

	private Resources resources;

	private ClassLoader classLoader;

	private Application application;

	private PluginContext pluginContext;

	public String getPackageName() {
		// Throws if called before setPackageInfo, because it reads straight through packageInfo.
		return packageInfo.packageName;
	}

	/** The apk's versionName. */
	public String getVersion() {
		return packageInfo.versionName;
	}

	/** The declared activity of that class name, or null. */
	public ActivityInfo findActivity(String className) {
		// The activities array is filled only when the archive was parsed with GET_ACTIVITIES,
		// which PluginParser passes; it is null when the apk declares no activity.
		if (packageInfo.activities != null) {
			for (ActivityInfo info : packageInfo.activities) {
				// The match is exact on the fully qualified name, so a relative manifest name such
				// as .Main never matches here unless it has been qualified first.
				if (info.name.equals(className)) {
					return info;
				}
			}
		}
		return null;
	}

	public String getPluginId() {
		return pluginId;
	}

	public void setPluginId(String pluginId) {
		this.pluginId = pluginId;
	}

	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}

	public PackageInfo getPackageInfo() {
		return packageInfo;
	}

	public void setPackageInfo(PackageInfo packageInfo) {
		this.packageInfo = packageInfo;
	}

	public ResolveInfo getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(ResolveInfo mainActivity) {
		this.mainActivity = mainActivity;
	}

	public AssetManager getAssetManager() {
		return assetManager;
	}

	public void setAssetManager(AssetManager assetManager) {
		this.assetManager = assetManager;
	}

	public Resources getResources() {
		return resources;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	public ClassLoader getClassLoader() {
		return classLoader;
	}

	public void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public PluginContext getPluginContext() {
		return pluginContext;
	}

	public void setPluginContext(PluginContext pluginContext) {
		this.pluginContext = pluginContext;
	}

	@Override
	public String toString() {
		return "Plugin{id=" + pluginId + ", package=" + getPackageName() + ", version=" + getVersion()
				+ ", apk=" + apkPath + "}";
	}
}
