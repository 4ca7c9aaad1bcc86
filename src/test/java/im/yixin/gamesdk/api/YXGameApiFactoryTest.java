/*
 * Drives YXGameApiFactory.init end to end. It installs an InstrumentationProxy on the activity,
 * copies the bundled core apk under plugins-opt/core-dir in the private "ncggame" directory, loads
 * it as the core plugin and saves its version. The YXGameApi it returns then forwards login,
 * account, exit and game-id calls to that core. Two cases put a pending core-update apk in place,
 * which is used only when its MD5 matches the one saved in preferences. One case blocks the core
 * directory to show the failure path: a toast, code -2, a delayed process kill and an API that
 * does nothing.
 */
package im.yixin.gamesdk.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import im.yixin.YixinSupport;
import im.yixin.gamesdk.meta.GameAccount;
import im.yixin.gamesdk.plugin.PluginManager;
import im.yixin.gamesdk.plugin.hook.InstrumentationHolder;
import im.yixin.gamesdk.plugin.proxy.InstrumentationProxy;
import im.yixin.util.MD5;
import im.yixin.util.PreferenceUtil;

import java.io.File;
import java.time.Duration;

import org.joor.Reflect;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YXGameApiFactoryTest {

	private Application app;

	private File root;

	@Before
	public void setUp() {
		YixinSupport.reset();
		app = RuntimeEnvironment.getApplication();
		// The factory's files live under this directory, so the test builds its expected paths
		// from it.
		root = app.getDir("ncggame", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		YixinSupport.restoreInstrumentation();
	}

	@Test
	public void initLoadsTheBundledCoreAndTheApiForwardsToIt() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A null callback is rejected, and the failed call leaves nothing behind that would stop
		// the successful init on the next line.
		assertThrows(IllegalArgumentException.class, () -> YXGameApiFactory.init(activity, null));

		// initAndWait returns the code init reported; 0 means the core loaded.
		assertEquals(0, YixinSupport.initAndWait(activity));
		Object proxy = InstrumentationHolder.getInstance().getInstrumentation();
		assertTrue(proxy instanceof InstrumentationProxy);
		// The same proxy object sits in the activity's own mInstrumentation field, which is read
		// here through jOOR reflection.
		assertSame(proxy, Reflect.on(activity).get("mInstrumentation"));
		assertTrue(new File(root, "plugins-opt/core-dir/core.apk").isFile());
		assertNotNull(PluginManager.getInstance().getCorePlugin());
		assertEquals("1.0.0", PreferenceUtil.getCurrentCoreVer());

		YXGameApi api = YXGameApiFactory.get();
		assertTrue(api.isReady());
		api.login(activity);
		assertTrue(api.isLogin());
		GameAccount[] account = new GameAccount[1];
		// The callbacks run before the calls return, so the arrays are already filled when they
		// are asserted.
		api.getAccountInfo((code, a) -> account[0] = a);
		assertNotNull(account[0].getAccountId());
		Object[] exit = new Object[2];
		api.exit(activity, (code, done) -> {
			exit[0] = code;
			exit[1] = done;
		});
		assertArrayEquals(new Object[] { 0, true }, exit);
		assertEquals("yxgame_xiaobing", api.getGameId());

		// A second init after a successful one throws IllegalStateException; only
		// YixinSupport.reset in setUp allows init to run again.
		assertThrows(IllegalStateException.class, () -> YXGameApiFactory.init(activity, (c, r) -> {
		}));
	}

	// Each case loads the core once: Robolectric keeps an apk it has read by its path.
	@Test
	public void aPendingCoreUpdateWhoseMd5IsTheSavedOneReplacesTheCore() throws Exception {
		File update = coreUpdate();
		// Saving the update file's own MD5 marks it as expected: init then installs version 2.0.0,
		// deletes the file and clears the saved MD5 to "".
		PreferenceUtil.setUpdateMD5(MD5.getFileMD5(update));
		YixinSupport.initAndWait(app);
		assertEquals("2.0.0", PreferenceUtil.getCurrentCoreVer());
		assertFalse(update.exists());
		assertEquals("", PreferenceUtil.getUpdateMD5());
	}

	@Test
	public void aPendingCoreUpdateWithAnotherMd5IsNotUsed() throws Exception {
		File update = coreUpdate();
		// With a different saved MD5 the bundled 1.0.0 stays in use and the update file is left in
		// place.
		PreferenceUtil.setUpdateMD5("0123456789abcdef0123456789abcdef");
		YixinSupport.initAndWait(app);
		assertEquals("1.0.0", PreferenceUtil.getCurrentCoreVer());
		assertTrue(update.isFile());
	}

	/** A core update as the core leaves it for the shell, before init. */
	private File coreUpdate() throws Exception {
		// Preferences must be ready before the caller saves an MD5. The apk carries the core's
		// package name and version 2.0.0.
		PreferenceUtil.init(app);
		return YixinSupport.apk(root, "core-update.apk", "im.yixin.game.sdk.core", "2.0.0", "");
	}

	@Test
	public void withoutACoreTheGameIsToldAndEndedAndTheApiIsNotReady() throws Exception {
		new File(root, "plugins-opt").mkdirs();
		// A plain file where the core directory should go makes copying the core fail.
		assertTrue(new File(root, "plugins-opt/core-dir").createNewFile()); // the core cannot be put there
		int[] heard = { 0 };
		YXGameApi api = YXGameApiFactory.init(app, (c, r) -> heard[0] = c);

		// The failure is reported asynchronously. The loop polls up to 3000 times, 10 ms apart
		// (about 30 s), idling the main looper each time, until both a toast and a callback code
		// have arrived.
		for (int i = 0; i < 3000 && (ShadowToast.getTextOfLatestToast() == null || heard[0] == 0); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("游戏更新失败，即将关闭，请重新启动游戏再次尝试更新。", ShadowToast.getTextOfLatestToast());
		// Right after the toast the process is still alive. The kill is posted with a delay, so
		// one second of main-looper time runs it.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(-2, heard[0]);

		// Without a core the API stays inert: not ready, login ignored, token null and game id "".
		assertFalse(api.isReady());
		api.login(null);
		assertFalse(api.isLogin());
		assertNull(api.getToken());
		assertEquals("", api.getGameId());
	}
}
