/*
 * A host Context that answers getResources, getAssets and getClassLoader from its Plugin, read on
 * each call. InstrumentationProxy installs one as the base context of each plugin activity, so
 * that code in the plugin finds its own resources and classes.
 */
package im.yixin.gamesdk.plugin.c;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import im.yixin.gamesdk.plugin.Plugin;

/**
 * The host context with the plugin's resources, assets and class loader.
 */
public class PluginContext extends ContextWrapper {

	private final Plugin plugin;

	public PluginContext(Context base, Plugin plugin) {
		super(base);
		this.plugin = plugin;
	}

	@Override
	public Resources getResources() {
		return plugin.getResources();
	}

	@Override
	public AssetManager getAssets() {
		return plugin.getAssetManager();
	}

	@Override
	public ClassLoader getClassLoader() {
		return plugin.getClassLoader();
	}
}
