package im.yixin.gamesdk.plugin.c;

import dalvik.system.DexClassLoader;

import im.yixin.gamesdk.plugin.Plugin;

/**
 * Loads a plugin's classes from its apk; what the apk lacks comes from the parent.
 */
public class PluginClassLoader extends DexClassLoader {

	public PluginClassLoader(Plugin plugin, String dexPath, String optimizedDirectory, String librarySearchPath,
			ClassLoader parent) {
		super(dexPath, optimizedDirectory, librarySearchPath, parent);
	}
}
