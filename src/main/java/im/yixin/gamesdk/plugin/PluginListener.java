package im.yixin.gamesdk.plugin;

/**
 * Kept by PluginManager for whoever watches plugin loading.
 */
public interface PluginListener {
}
