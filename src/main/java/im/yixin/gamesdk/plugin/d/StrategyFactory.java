/*
 * Hands out one shared Strategy instance that defines no behaviour.
 */
package im.yixin.gamesdk.plugin.d;

public class StrategyFactory {

	private static final Strategy DEFAULT = new Strategy() {
	};

	public static Strategy getDefault() {
		return DEFAULT;
	}
}
