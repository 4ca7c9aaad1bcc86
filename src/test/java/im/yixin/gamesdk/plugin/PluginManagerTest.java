/*
 * Exercises PluginManager with apks that YixinSupport.apk writes into a temporary folder.
 * loadPlugins takes one apk or a folder, and unloadPlugin removes a plugin by package name.
 * launchPlugin starts the plugin's launcher activity through the YXActivityLauncher placeholder,
 * whose intent carries an ActivityData under "flag_act_fp". The hooked instrumentation then builds
 * the plugin's real class, and the activity uses the plugin's Resources. setUp initialises the
 * manager against the test application before each case.
 */
package im.yixin.gamesdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import im.yixin.YixinSupport;
import im.yixin.gamesdk.YXActivityLauncher;
import im.yixin.gamesdk.plugin.c.ActivityData;
import im.yixin.gamesdk.plugin.hook.InstrumentationHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

	/**
	 * The activity that the LAUNCHER snippet names, so a plugin built with that snippet has a
	 * launchable main activity.
	 */
	public static class PluginActivity extends Activity {
	}

	/**
	 * A manifest activity entry with a MAIN/LAUNCHER filter, passed as the extra manifest text of
	 * an apk; "" gives a plugin without one.
	 */
	static final String LAUNCHER = "<activity android:name=\"" + PluginActivity.class.getName() + "\"><intent-filter>"
			+ "<action android:name=\"android.intent.action.MAIN\"/>"
			+ "<category android:name=\"android.intent.category.LAUNCHER\"/></intent-filter></activity>";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private PluginManager pm;

	@Before
	public void setUp() {
		YixinSupport.reset();
		PluginManager.init(RuntimeEnvironment.getApplication());
		pm = PluginManager.getInstance();
	}

	@After
	public void tearDown() {
		YixinSupport.restoreInstrumentation();
	}

	@Test
	public void loadsOneApkOrAFolderOfApks() throws Exception {
		File dir = tmp.newFolder();
		File a = YixinSupport.apk(dir, "a.apk", "test.a", "1", LAUNCHER);
		// b declares no activity, so it has nothing to launch.
		YixinSupport.apk(dir, "b.apk", "test.b", "1", "");

		assertEquals("test.a", pm.loadPlugins(a).iterator().next().getPackageName());
		// After unloading, loading the folder below returns test.a again alongside test.b.
		pm.unloadPlugin("test.a");
		Set<String> names = new TreeSet<>();
		for (Plugin p : pm.loadPlugins(dir)) { // the manifests beside the apks are skipped
			names.add(p.getPackageName());
		}
		assertEquals(Set.of("test.a", "test.b"), names);
		assertSame(pm.findPlugin("test.b"), pm.getPlugin("test.b"));

		// A folder with no apks throws FileNotFoundException, whereas a path that does not exist
		// returns null.
		assertThrows(FileNotFoundException.class, () -> pm.loadPlugins(tmp.newFolder()));
		assertNull(pm.loadPlugins(new File(dir, "missing")));
	}

	@Test
	public void launchStartsTheMainActivityThroughThePlaceholder() throws Exception {
		File dir = tmp.newFolder();
		Plugin a = pm.loadPlugins(YixinSupport.apk(dir, "a.apk", "test.a", "1", LAUNCHER)).iterator().next();
		Plugin b = pm.loadPlugins(YixinSupport.apk(dir, "b.apk", "test.b", "1", "")).iterator().next();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();

		pm.launchPlugin(host, a);
		// This is the intent the host asked to start, as recorded by the shadowed start.
		Intent started = YixinSupport.nextStartedActivity();
		assertEquals(YXActivityLauncher.class.getName(), started.getComponent().getClassName());
		ActivityData data = (ActivityData) started.getSerializableExtra("flag_act_fp");
		assertEquals("test.a", data.getPluginPackageName());
		assertEquals(PluginActivity.class.getName(), data.getActivityClassName());

		// The class comes from the plugin's loader, not from the one handed in.
		ClassLoader none = new ClassLoader(null) {
		};
		// The loader passed has a null parent and defines nothing, so it could not load
		// PluginActivity. The placeholder's name is swapped for the class in ActivityData.
		assertTrue(InstrumentationHolder.getInstance().getInstrumentation()
				.newActivity(none, YXActivityLauncher.class.getName(), started) instanceof PluginActivity);
		Activity act = Robolectric.buildActivity(PluginActivity.class, started).setup().get();
		assertSame(a.getResources(), act.getResources());

		// A plugin without a MAIN/LAUNCHER activity throws ActivityNotFoundException.
		assertThrows(ActivityNotFoundException.class, () -> pm.launchPlugin(host, b));
		pm.unloadPlugin("test.a");
		// Launching an unloaded plugin neither throws nor starts anything.
		pm.launchPlugin(host, a);
		assertNull(YixinSupport.nextStartedActivity());
	}
}
