package im.yixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import im.yixin.gamesdk.api.YXGameApiFactory;
import im.yixin.gamesdk.plugin.PluginManager;
import im.yixin.gamesdk.plugin.hook.InstrumentationHolder;
import im.yixin.gamesdk.plugin.proxy.InstrumentationProxy;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.joor.Reflect;
import org.robolectric.shadow.api.Shadow;

/** What the Yixin SDK's tests share. */
public final class YixinSupport {

	/** Forgets the SDK's statics, which Robolectric keeps between tests. */
	public static void reset() {
		Reflect.onClass(PluginManager.class).set("instance", null);
		Reflect.onClass(YXGameApiFactory.class).set("api", null).set("real", null).set("context", null);
	}

	/**
	 * Gives the ActivityThread its own Instrumentation back after a test: Robolectric's tear-down
	 * calls finish on it, which needs the state only the original has.
	 */
	public static void restoreInstrumentation() {
		InstrumentationHolder holder = InstrumentationHolder.getInstance();
		if (holder.getInstrumentation() instanceof InstrumentationProxy) {
			holder.setInstrumentation(Reflect.on(holder.getInstrumentation()).get("base"));
		}
	}

	/** The intent that the Instrumentation under the proxy was last asked to start, or null. */
	public static Intent nextStartedActivity() {
		Object base = Reflect.on(InstrumentationHolder.getInstance().getInstrumentation()).get("base");
		Object shadow = Shadow.extract(base);
		return Reflect.on(shadow).call("getNextStartedActivity").get();
	}

	/** YXGameApiFactory.init, then the code its listener hears once the core is loaded. */
	public static int initAndWait(Context context) throws Exception {
		CountDownLatch latch = new CountDownLatch(1);
		int[] code = { Integer.MIN_VALUE };
		YXGameApiFactory.init(context, (c, r) -> {
			code[0] = c;
			latch.countDown();
		});
		assertTrue(latch.await(30, TimeUnit.SECONDS));
		return code[0];
	}

	/** A manifest-only plugin apk dir/name made by aapt; its manifest stays beside it in name.d/. */
	public static File apk(File dir, String name, String pkg, String version, String application) throws Exception {
		File manifest = new File(dir, name + ".d/AndroidManifest.xml");
		manifest.getParentFile().mkdirs();
		Files.writeString(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
				+ " package=\"" + pkg + "\" android:versionName=\"" + version + "\"><application>" + application
				+ "</application></manifest>");
		File apk = new File(dir, name);
		Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
				"/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
		assertEquals(0, aapt.waitFor());
		return apk;
	}
}
