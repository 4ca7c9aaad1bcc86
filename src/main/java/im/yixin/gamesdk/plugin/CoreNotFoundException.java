package im.yixin.gamesdk.plugin;

/**
 * The core plugin apk is neither installed nor can the bundled one be put in place.
 */
public class CoreNotFoundException extends Exception {
}
