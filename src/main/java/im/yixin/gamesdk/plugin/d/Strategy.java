package im.yixin.gamesdk.plugin.d;

/**
 * How PluginManager loads plugins; set through PluginManager.setStrategy.
 */
public interface Strategy {
}
