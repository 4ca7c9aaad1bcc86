/*
 * A checked failure raised while parsing a plugin apk; it carries a message only.
 */
package im.yixin.gamesdk.plugin.g;

public class PluginException extends Exception {

	public PluginException(String message) {
		super(message);
	}
}
