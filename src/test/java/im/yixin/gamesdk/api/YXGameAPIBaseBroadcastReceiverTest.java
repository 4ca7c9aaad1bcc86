/*
 * Checks how the SDK's broadcast receiver treats intents that carry a Yixin message protocol. A
 * launch command calls onAfterYixinStart. Any other command calls onOtherYixinNotify with the
 * intent's extras. An intent without an app id is logged as invalid and reaches neither callback.
 * The Receiver subclass records each callback as a string in heard, and the test checks that list,
 * the broadcasts Robolectric captured and the receiver's last log entry.
 */
package im.yixin.gamesdk.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;

import im.yixin.YixinSupport;
import im.yixin.sdk.channel.YXMessageProtocol;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YXGameAPIBaseBroadcastReceiverTest {

	static class Receiver extends YXGameAPIBaseBroadcastReceiver {
		/**
		 * Left non-final so the test can blank the game id between deliveries and see how
		 * registration changes.
		 */
		String gameId = "yxgame_xiaobing";
		final List<String> heard = new ArrayList<>();

		@Override
		protected String getGameId() {
			return gameId;
		}

		@Override
		protected void onAfterYixinStart(YXMessageProtocol protocol) {
			heard.add("started " + protocol.getAppId());
		}

		@Override
		protected void onOtherYixinNotify(YXMessageProtocol protocol, Bundle bundle) {
			heard.add(protocol.getCommand() + " " + bundle.getString("k"));
		}
	}

	@Before
	public void setUp() {
		YixinSupport.reset();
	}

	@After
	public void tearDown() {
		YixinSupport.restoreInstrumentation();
	}

	@Test
	public void yixinsBroadcastRegistersTheGameOrIsHandedOn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Receiver receiver = new Receiver();
		// Even before init this delivery still yields the first "started yx", but no broadcast
		// goes out for it.
		receiver.onReceive(app, fromYixin("yixinlaunch")); // before init: nothing to register with
		YixinSupport.initAndWait(app);
		// A package named im.yixin must be installed for the registration broadcast to have a
		// target; the check on its package below relies on it.
		PackageInfo client = new PackageInfo();
		client.packageName = "im.yixin";
		shadowOf(app.getPackageManager()).installPackage(client);

		// The mixed-case command still counts as a launch, so matching the command ignores case.
		receiver.onReceive(app, fromYixin("YixinLaunch"));
		// With a blank game id the launch callback still runs, but no registration broadcast is
		// sent.
		receiver.gameId = " ";
		receiver.onReceive(app, fromYixin("yixinlaunch"));
		receiver.onReceive(app, fromYixin("share").putExtra("k", "v"));
		// With no APP_ID the protocol is invalid: nothing is added to heard, and the error logged
		// here is the one checked last.
		receiver.onReceive(app, new Intent().putExtra(YXMessageProtocol.COMMAND, "yixinlaunch"));

		assertEquals(List.of("started yx", "started yx", "started yx", "share v"), receiver.heard);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(1, sent.size()); // only the first registered the game with the client
		assertEquals("im.yixin", sent.get(0).getPackage());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Yixin.G.YXGameAPIBaseBroadcastReceiver");
		assertEquals(Log.ERROR, logs.get(logs.size() - 1).type);
		assertEquals("data received, but !protocol.isValid()", logs.get(logs.size() - 1).msg);
	}

	private static Intent fromYixin(String command) {
		return new Intent().putExtra(YXMessageProtocol.APP_ID, "yx").putExtra(YXMessageProtocol.COMMAND, command);
	}
}
