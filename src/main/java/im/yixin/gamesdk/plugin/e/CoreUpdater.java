package im.yixin.gamesdk.plugin.e;

import android.content.Context;

import im.yixin.util.FileUtil;
import im.yixin.util.MD5;
import im.yixin.util.PreferenceUtil;
import im.yixin.util.YXLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Puts the core plugin apk in place: the one the app bundles, or an update the core downloaded.
 */
public class CoreUpdater {

	static final String BUNDLED_CORE = "ncggame/core.apk";

	private final Context context;

	/** plugins-opt/core-dir/core.apk, where PluginManager loads the core from. */
	private final File core;

	/** A core update the core downloaded; PreferenceUtil holds its MD5. */
	private final File recovery;

	public CoreUpdater(Context context) {
		this.context = context;
		File root = context.getDir("ncggame", Context.MODE_PRIVATE);
		core = new File(root, "plugins-opt/core-dir/core.apk");
		recovery = new File(root, "core-update.apk");
	}

	/**
	 * Puts the bundled core in place when none is there or the shell has been upgraded.
	 * @return true when the core is there
	 */
	public boolean hasCore() {
		if (!core.isFile() || PreferenceUtil.isShellSDKUpgrade()) {
			InputStream in = null;
			try {
				in = context.getAssets().open(BUNDLED_CORE);
				if (FileUtil.copy(in, core)) {
					PreferenceUtil.updateShellVer();
				}
			} catch (IOException e) {
				YXLog.e(CoreUpdater.class, "no bundled core", e);
			} finally {
				FileUtil.close(in);
			}
		}
		return core.isFile();
	}

	/**
	 * The pending core update when its MD5 is the one saved for it, else null.
	 */
	public File getRecoveryFile() {
		if (recovery.isFile() && PreferenceUtil.getUpdateMD5().equals(MD5.getFileMD5(recovery))) {
			return recovery;
		}
		return null;
	}

	public void clearRecovery() {
		recovery.delete();
		PreferenceUtil.clearUpdateMD5();
	}
}
