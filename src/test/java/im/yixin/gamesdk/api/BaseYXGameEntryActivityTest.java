/*
 * Checks that a Yixin response delivered to a BaseYXGameEntryActivity subclass reaches its onResp
 * only after YXGameApiFactory has been initialised. The Entry subclass keeps the last response it
 * was given. YixinSupport.reset clears the SDK's statics before the test, and
 * restoreInstrumentation puts the original Instrumentation back after it.
 */
package im.yixin.gamesdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.util.Log;

import im.yixin.YixinSupport;
import im.yixin.sdk.api.BaseReq;
import im.yixin.sdk.api.BaseResp;
import im.yixin.sdk.util.SDKFeedBackUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseYXGameEntryActivityTest {

	/**
	 * Records the response so the test can see whether the base class passed it on.
	 */
	public static class Entry extends BaseYXGameEntryActivity {
		BaseResp resp;

		@Override
		public void onReq(BaseReq req) {
		}

		@Override
		public void onResp(BaseResp resp) {
			this.resp = resp;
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
	public void yixinsResponseReachesTheGameThroughTheApiOnly() throws Exception {
		BaseResp resp = new BaseResp();
		resp.errCode = 7;
		// The response travels as an extra keyed by BaseResp's class name.
		Intent fromYixin = new Intent().putExtra(BaseResp.class.getName(), resp);

		Entry entry = Robolectric.buildActivity(Entry.class, fromYixin).setup().get();
		assertNull(entry.resp);
		// Before init the response is dropped, and the SDK's feedback tag gets an error as its
		// first log entry.
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag(SDKFeedBackUtils.TAG).get(0).type);

		// initAndWait blocks until the core is loaded, so the second launch sees a ready api.
		YixinSupport.initAndWait(RuntimeEnvironment.getApplication());
		entry = Robolectric.buildActivity(Entry.class, fromYixin).setup().get();
		assertEquals(7, entry.resp.errCode);
	}
}
