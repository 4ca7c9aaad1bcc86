/*
 * Checks three Util helpers. isNewVersion compares dotted versions number by number. checkManifest
 * requires the game's package to declare an exported yxapi.YXEntryActivity and a yxapi.AppRegister
 * receiver. isMainProcess is true when the process name equals the package name. The manifest case
 * uses a ContextWrapper that reports package im.yixin.util and a PackageInfo installed into
 * Robolectric's package manager.
 */
package im.yixin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void isNewVersionComparesNumberByNumber() {
		assertTrue(Util.isNewVersion("1.0.1", "1.0"));
		// The second numbers, 1 against 0, decide, whatever the lengths.
		assertTrue(Util.isNewVersion("1.1", "1.0.5"));
		// 10 beats 9 as a number, though "10" sorts before "9" as text.
		assertTrue(Util.isNewVersion("5.0.10", "5.0.9"));
		assertFalse(Util.isNewVersion("1.0.0", "1.0")); // trailing zeros add nothing
		assertFalse(Util.isNewVersion("1.0", "1.0.1"));
		assertFalse(Util.isNewVersion("5.0.1", "5.0.1"));
		// A part that is not a number gives false, and an empty new version gives false, while an
		// empty old version lets any real version count as newer.
		assertFalse(Util.isNewVersion("1.x", "1.0"));
		assertFalse(Util.isNewVersion("", "1.0"));
		assertTrue(Util.isNewVersion("1.0", ""));
	}

	@Test
	public void checkManifestNeedsTheExportedEntryActivityAndTheReceiver() {
		Application app = RuntimeEnvironment.getApplication();
		// Only the package name changes, so the class and receiver names checked are built from
		// "im.yixin.util".
		Context game = new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "im.yixin.util";
			}
		};
		ActivityInfo entry = info("im.yixin.util.yxapi.YXEntryActivity");
		entry.exported = true;
		PackageInfo declared = new PackageInfo();
		declared.packageName = "im.yixin.util";
		declared.activities = new ActivityInfo[] { entry };
		declared.receivers = new ActivityInfo[] { info("im.yixin.util.yxapi.AppRegister") };
		shadowOf(app.getPackageManager()).installPackage(declared);
		Util.checkManifest(game);

		// With the wrong receiver the check fails, and its message names both required classes.
		declared.receivers = new ActivityInfo[] { info("im.yixin.util.yxapi.OtherReceiver") };
		shadowOf(app.getPackageManager()).installPackage(declared);
		String msg = assertThrows(IllegalArgumentException.class, () -> Util.checkManifest(game)).getMessage();
		assertTrue(msg, msg.contains("im.yixin.util.yxapi.YXEntryActivity") && msg.contains("im.yixin.util.yxapi.AppRegister"));

		declared.receivers = new ActivityInfo[] { info("im.yixin.util.yxapi.AppRegister") };
		// With the right receiver but an entry activity that is not exported, the check still
		// fails.
		entry.exported = false;
		shadowOf(app.getPackageManager()).installPackage(declared);
		assertThrows(IllegalArgumentException.class, () -> Util.checkManifest(game));
	}

	@Test
	public void isMainProcessWhenTheProcessIsNamedAfterThePackage() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(Util.isMainProcess(app));
		// A package name ending in ":push" no longer matches the process name, so this context is
		// not the main process.
		assertFalse(Util.isMainProcess(new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return app.getPackageName() + ":push";
			}
		}));
	}

	private static ActivityInfo info(String name) {
		ActivityInfo info = new ActivityInfo();
		info.name = name;
		info.packageName = "im.yixin.util";
		return info;
	}
}
