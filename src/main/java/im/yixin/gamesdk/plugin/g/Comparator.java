package im.yixin.gamesdk.plugin.g;

import java.io.File;

/**
 * Decides whether an installed plugin apk must be replaced by a new one.
 */
public interface Comparator {

	boolean isChanged(File source, File dst);
}
