/*
 * The two apks count as changed when their lengths differ or their MD5 digests differ; an
 * unreadable source also counts as changed.
 */
package im.yixin.gamesdk.plugin.g;

import im.yixin.util.MD5;

import java.io.File;

/**
 * Changed when length or MD5 differ.
 */
public class DefaultComparator implements Comparator {

	@Override
	public boolean isChanged(File source, File dst) {
		if (source.length() != dst.length()) {
			return true;
		}
		String md5 = MD5.getFileMD5(source);
		return md5 == null || !md5.equals(MD5.getFileMD5(dst));
	}
}
