/*
 * Tests U8MainActivity's bridge between the U8 SDK and Unity under Robolectric by comparing log
 * output. SDK calls are logged under the U8SDK tag, and messages to Unity are logged under
 * UnityPlayer's tag with a (u8sdk_callback) prefix. A lifecycle-callback proxy, registered before
 * launch, logs the framework's own onActivity events under that same U8SDK tag, so a single list
 * shows whether each activity hook reached the SDK first. Each test then calls one activity
 * method, such as login, pay or submitExtraData, and checks the resulting SDK line, Unity message
 * or toast.
 */
package com.cyrinix.g6.u8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Log;

import com.cyrinix.ExitTrap;
import com.cyrinix.MainActivity;
import com.u8.sdk.U8SDK;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class U8MainActivityTest {

	private ActivityController<U8MainActivity> controller;
	private U8MainActivity activity;

	@Before
	public void launch() {
		// The framework's lifecycle callbacks log under the SDK stand-in's tag, to show the order.
		Application app = RuntimeEnvironment.getApplication();
		// A dynamic proxy implements every ActivityLifecycleCallbacks method at once; the handler
		// logs only the names matched below and returns null, which fits the void methods.
		app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class}, (p, m, a) -> {
					// Created and SaveInstanceState callbacks do not match, so the checked order
					// begins at start.
					if (m.getName().matches("onActivity(Started|Resumed|Paused|Stopped|Destroyed)")) {
						Log.d("U8SDK", m.getName());
					}
					return null;
				}));
		// The callbacks must be registered before setup, or the start and resume events would be
		// missed.
		controller = Robolectric.buildActivity(U8MainActivity.class).setup();
		activity = controller.get();
	}

	/** The messages Unity got on the callback object, as "method message". */
	private static List<String> unity() {
		List<String> got = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			// Drops the callback-object prefix, leaving the method name, a space and the message.
			got.add(item.msg.replaceFirst("^\\(u8sdk_callback\\) ", ""));
		}
		return got;
	}

	private static String lastUnity() {
		List<String> got = unity();
		return got.get(got.size() - 1);
	}

	/** The SDK stand-in's log lines that match. */
	private static List<String> sdk(String regex) {
		List<String> got = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("U8SDK")) {
			// matches needs the whole message to match, so patterns end in .* where a payload
			// follows.
			if (item.msg.matches(regex)) {
				got.add(item.msg);
			}
		}
		return got;
	}

	private static String lastSdk(String regex) {
		List<String> got = sdk(regex);
		return got.get(got.size() - 1);
	}

	private static String toast() {
		// Toasts are shown from looper tasks, so the looper is idled before the latest one is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void launchInitsAndEachHookReachesTheSdkBeforeTheFramework() {
		// setup already ran create, start and resume; this finishes the lifecycle so that every
		// hook has been logged.
		controller.pause().stop().destroy();
		// Init success is the only message Unity gets from the launch, and it carries an empty
		// message after the method name.
		assertEquals(Arrays.asList("OnInitSuc "), unity());
		// Each hook name appears before the framework callback of the same stage, so the activity
		// hands each event to the SDK before the framework dispatches it.
		assertEquals(Arrays.asList("onStart", "onActivityStarted", "onResume", "onActivityResumed",
				"onPause", "onActivityPaused", "onStop", "onActivityStopped", "onDestroy", "onActivityDestroyed"),
				sdk("on.*"));
	}

	@Test
	public void loginSendsTheUserAndCode5AFailure() throws Exception {
		activity.login();
		// substring(11) skips "OnLoginSuc " to leave the JSON. The token is generated, so it is
		// read back and spliced into the expected text.
		String token = new JSONObject(lastUnity().substring(11)).getString("token");
		assertEquals("OnLoginSuc {\"isSuc\":true,\"isSwitchAccount\":false,\"userID\":1,\"sdkUserID\":\"1\","
				+ "\"username\":\"guest1\",\"sdkUsername\":\"guest1\",\"token\":\"" + token + "\"}", lastUnity());
		assertFalse(token.isEmpty());

		// Calling the SDK listener with result code 5 plays a failed login; the failure carries
		// only isSuc and isSwitchAccount and drops the token's user fields.
		U8SDK.getInstance().getListener().onLoginResult(5, new UToken(2, "2", "a", "a", "t"));
		assertEquals("OnLoginSuc {\"isSuc\":false,\"isSwitchAccount\":false}", lastUnity());
	}

	@Test
	public void accountCenterSwitchesTheUserAndLogoutReachesUnity() throws Exception {
		activity.login();
		// Opening the account centre switches to a second guest and reports it on OnLoginSuc as a
		// successful switch.
		activity.showAccountCenter();
		JSONObject switched = new JSONObject(lastUnity().substring(11));
		assertTrue(switched.getBoolean("isSuc") && switched.getBoolean("isSwitchAccount"));
		assertEquals("guest2", switched.getString("username"));

		activity.logout();
		assertEquals("OnLogout ", lastUnity());
	}

	@Test
	public void payHandsTheFieldsOnAndToastsTheOutcome() {
		String json = "{\"productId\":\"p1\",\"productName\":\"Gems\",\"productDesc\":\"60 gems\",\"price\":600,"
				+ "\"buyNum\":1,\"coinNum\":60,\"serverId\":\"s1\",\"serverName\":\"One\",\"roleId\":\"r1\","
				+ "\"roleName\":\"Ann\",\"roleLevel\":3,\"payNotifyUrl\":\"n\",\"vip\":\"2\","
				+ "\"extension\":\"x\",\"gameMoney\":60}";
		activity.pay(json);
		// The SDK sees every field, plus a ratio of 0 placed after price that the game JSON does
		// not carry.
		assertEquals("pay " + json.replace("600,", "600,\"ratio\":0,"), lastSdk("pay \\{.*"));
		// The platform is not marked paid by default, so the failure toast shows.
		assertEquals("支付失败", toast());

		U8Platform.getInstance().setPaid(true);
		try {
			// A price that is not a number is dropped, like every missing field, rather than
			// failing the call.
			activity.pay("{\"productId\":\"p2\",\"productName\":\"Gold\",\"price\":\"six\"}");
			assertEquals("pay {\"productId\":\"p2\",\"productName\":\"Gold\"}", lastSdk("pay \\{.*"));
			assertEquals("支付成功", toast());
		} finally {
			// The paid state is shared, so it is reset for other tests.
			U8Platform.getInstance().setPaid(false);
		}
	}

	@Test
	public void roleDataZoneAndRoleReachTheSdk() {
		activity.submitExtraData("{\"dataType\":3,\"roleID\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"7\","
				+ "\"serverID\":5,\"serverName\":\"One\",\"moneyNum\":9,\"roleCreateTime\":\" 12345 \",\"roleLevelUpTime\":\" \"}");
		// The SDK line shows the conversions: " 12345 " becomes the number 12345, a blank
		// roleLevelUpTime is left out, and vip, absent from the input, is sent as "0".
		assertEquals("submitExtraData {\"dataType\":3,\"roleID\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"7\","
				+ "\"serverID\":5,\"serverName\":\"One\",\"moneyNum\":9,\"roleCreateTime\":12345,\"vip\":\"0\"}",
				lastSdk("submitExtraData .*"));

		activity.notifyZone("zone 5");
		activity.registerPlatformRole("role r1");
		// The zone and role strings are passed on unchanged and in call order.
		assertEquals(Arrays.asList("notifyZone zone 5", "registerPlatformRole role r1"), sdk("(notifyZone|registerPlatformRole) .*"));
	}

	@Test
	public void exitQuitsTheGameAndTheChannelAnswers() {
		// Exit must report status 0 through ExitTrap and also finish the activity.
		assertEquals(Integer.valueOf(0), ExitTrap.exitStatus(activity::exit));
		assertTrue(activity.isFinishing());

		assertTrue(activity.isSupportLogout() && activity.isSupportAccountCenter() && activity.isSupportExit());
		assertEquals(1, activity.getCurrChannel());
		// The server URL is expected with its trailing slash.
		assertEquals("https://u8.example.com/", activity.getU8ServerURL());
		assertFalse(activity.isSDKShowSplash());
	}

	@Test
	public void rewardAdReportsThatNoneWasShown() {
		activity.showRewardAd("p");
		// With no ad available, a failure goes to Unity on OnAdResult.
		assertEquals("OnAdResult {\"msg\":\"no ad to show\",\"success\":false}", lastUnity());
	}
}
