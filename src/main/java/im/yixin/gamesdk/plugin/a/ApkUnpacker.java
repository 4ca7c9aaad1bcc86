/*
 * Copies a plugin apk's native libraries out of the zip into a plain directory, for one ABI only.
 */
package im.yixin.gamesdk.plugin.a;

import android.os.Build;

import im.yixin.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkUnpacker {

	/**
	 * Extracts the apk's lib/&lt;abi&gt;/*.so into libDir for the first of the device's ABIs that the
	 * apk carries.
	 * @return how many libraries were extracted
	 */
	public static int unpack(File apk, File libDir) throws IOException {
		// SUPPORTED_ABIS lists the device's ABIs in order of preference; before Lollipop only the
		// two CPU_ABI fields exist.
		String[] abis = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_ABIS
				: new String[] { Build.CPU_ABI, Build.CPU_ABI2 };
		ZipFile zip = new ZipFile(apk);
		try {
			for (String abi : abis) {
				List<ZipEntry> libs = new ArrayList<ZipEntry>();
				String prefix = "lib/" + abi + "/";
				for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
					ZipEntry entry = e.nextElement();
					String name = entry.getName();
					// Only files directly under lib/<abi>/ are taken: lib/armeabi-v7a/libx.so
					// matches, but lib/armeabi-v7a/sub/y.so does not, because a slash follows the
					// prefix.
					if (name.startsWith(prefix) && name.endsWith(".so")
							&& name.indexOf('/', prefix.length()) < 0) {
						libs.add(entry);
					}
				}
				// The first ABI the apk carries wins, and libraries for later ABIs are never
				// extracted.
				if (libs.isEmpty()) {
					continue;
				}
				for (ZipEntry entry : libs) {
					InputStream in = zip.getInputStream(entry);
					try {
						// The prefix is stripped, so lib/armeabi-v7a/libx.so is written as
						// libDir/libx.so.
						File so = new File(libDir, entry.getName().substring(prefix.length()));
						// A failed copy stops the whole unpack, but files copied before it stay in
						// libDir.
						if (!FileUtil.copy(in, so)) {
							throw new IOException("cannot extract " + entry.getName());
						}
					} finally {
						in.close();
					}
				}
				return libs.size();
			}
			// The result is 0 when no ABI on the device has a library in the apk.
			return 0;
		} finally {
			zip.close();
		}
	}
}
