/*
 * Checks what PreferenceUtil keeps after init. The shell-upgrade flag is true while no shell
 * version or an older one is saved. The current core version is "" until set. The pending update
 * MD5 is "" until set and again after clearUpdateMD5.
 */
package im.yixin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilTest {

	@Test
	public void keepsShellAndCoreVersionsAndTheUpdateMd5() {
		PreferenceUtil.init(RuntimeEnvironment.getApplication());
		assertTrue(PreferenceUtil.isShellSDKUpgrade()); // no shell saved yet
		PreferenceUtil.updateShellVer();
		// updateShellVer saves the shell's own version, 5.0.1 in this build.
		assertEquals("5.0.1", PreferenceUtil.shellVer());
		assertFalse(PreferenceUtil.isShellSDKUpgrade());
		// Writing 5.0.0 straight under "shell_ver" shows that the flag compares the saved value
		// with 5.0.1 and sees an upgrade.
		PreferenceUtil.saveString("shell_ver", "5.0.0");
		assertTrue(PreferenceUtil.isShellSDKUpgrade());

		assertEquals("", PreferenceUtil.getCurrentCoreVer());
		PreferenceUtil.setCurrentCoreVer("1.2.0");
		assertEquals("1.2.0", PreferenceUtil.getCurrentCoreVer());

		assertEquals("", PreferenceUtil.getUpdateMD5());
		PreferenceUtil.setUpdateMD5("0123456789abcdef0123456789abcdef");
		assertEquals("0123456789abcdef0123456789abcdef", PreferenceUtil.getUpdateMD5());
		PreferenceUtil.clearUpdateMD5();
		assertEquals("", PreferenceUtil.getUpdateMD5());
	}
}
