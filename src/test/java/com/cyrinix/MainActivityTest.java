/*
 * Launches MainActivity under Robolectric and checks its statically called helpers by reading
 * effects from the launched activity's shadows. The helpers covered are join-link parsing into
 * getEnterGameData, local notification alarms and their receiver, the clipboard, device-id choice
 * and caching, the store link, package and meta-data lookups, and quitting. Each test starts from
 * a fresh launch whose join link carries teamId 7 and leaderGuid g1, after the static caches the
 * helpers keep have been cleared.
 */
package com.cyrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/**
	 * This builds a VIEW intent for the join link, with the given query appended.
	 */
	private static Intent link(String query) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("cyrinix://join?" + query));
	}

	@Before
	public void launch() throws Exception {
		// The link data, the clipboard and the private static device-id cache are reset, so each
		// test computes them afresh; the caching test relies on this.
		MainActivity.enterGameData = null;
		MainActivity.clipboard = null;
		Field id = MainActivity.class.getDeclaredField("_ANDROID_ID");
		id.setAccessible(true);
		id.set(null, null);
		// setup runs create, start and resume with the link as the launch intent, so the link is
		// read before any test body runs.
		controller = Robolectric.buildActivity(MainActivity.class, link("teamId=7&leaderGuid=g1")).setup();
		activity = controller.get();
	}

	@Test
	public void linkAtLaunchAndNewIntentIsReadOnce() {
		// The launch link comes back as JSON with success true and both query values as strings; a
		// second read finds nothing left, so each link is handed out once.
		assertEquals("{\"success\":true,\"teamId\":\"7\",\"leaderGuid\":\"g1\"}", MainActivity.getEnterGameData());
		assertEquals("", MainActivity.getEnterGameData());
		// Two links arrive unread, and the expected answer holds teamId 9 from the first but
		// nothing of the second's leaderGuid g2.
		controller.newIntent(link("teamId=9"));
		controller.newIntent(link("leaderGuid=g2"));
		assertEquals("{\"success\":true,\"teamId\":\"9\"}", MainActivity.getEnterGameData());
	}

	@Test
	public void localNotificationFiresAndOpensTheGame() {
		// A delay of -1 schedules no alarm at all.
		MainActivity.SetUpLocalNotification("app", "title", "text", -1, 0);
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
		// Calls with delays 30 and 60 leave a single alarm, and the fired notification carries the
		// second call's title, so a later call replaces a pending one.
		MainActivity.SetUpLocalNotification("app", "earlier", "earlier", 30, 0);
		MainActivity.SetUpLocalNotification("app", "title", "text", 60, 0);
		List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
		assertEquals(1, alarms.size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(0, alarm.getIntervalMs());
		// The alarm's saved broadcast is sent by hand, and idling the main looper delivers it, so
		// the receiver posts notification id 0.
		activity.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(0);
		assertEquals("title", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("text", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(MainActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void notificationTypeChoosesTheActivityAndIdsCountUntilLaunch() {
		// sdktype 0 to 3 opens MainActivity, LJActivity, LJGuoneiActivity and LJGuoneiActivity,
		// and each post takes the next id, from 0 to 3.
		String[] expected = {MainActivity.class.getName(), LJActivity.class.getName(),
				LJGuoneiActivity.class.getName(), LJGuoneiActivity.class.getName()};
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int type = 0; type < 4; type++) {
			Intent fired = new Intent("Xiaobing_Localnotification").putExtra("sdktype", type)
					.putExtra("title", "t").putExtra("content", "c");
			new IULocalNotification().onReceive(activity, fired);
			Notification n = shadowOf(nm).getNotification(type);
			assertEquals(expected[type], shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		}
		assertEquals(4, shadowOf(nm).size());
		// A second MainActivity launch cancels every posted notification and restarts the id
		// count, so the next post lands at id 0 even without title or content extras.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(0, shadowOf(nm).size());
		new IULocalNotification().onReceive(activity, new Intent("Xiaobing_Localnotification").putExtra("sdktype", 1));
		assertEquals(1, shadowOf(nm).size());
		assertTrue(shadowOf(nm).getNotification(0) != null);
	}

	@Test
	public void clipboardGivesBackTheCopiedText() throws Exception {
		// Before anything is copied, the read gives an empty string rather than null.
		assertEquals("", MainActivity.getTextFromClipboard());
		MainActivity.copyTextToClipboard("hello");
		assertEquals("hello", MainActivity.getTextFromClipboard());
	}

	@Test
	public void storedDeviceIdWinsOverAndroidIdAndIsCached() {
		String uuid = "123e4567-e89b-12d3-a456-426614174000";
		// A device_id stored in device_id.xml beats ANDROID_ID; rewriting it later changes
		// nothing, because the first answer is cached.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id");
		activity.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).edit().putString("device_id", uuid).commit();
		assertEquals(uuid, MainActivity.getAndroidId());
		activity.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).edit().putString("device_id", "9774d56d682e549c").commit();
		assertEquals(uuid, MainActivity.getAndroidId());
	}

	@Test
	public void rejectedDeviceIdsFallBackToAndroidId() throws Exception {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id");
		// This stored value is rejected, so the answer falls back to the ANDROID_ID setting;
		// isOkId also refuses an empty or null id.
		activity.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).edit().putString("device_id", "9774d56d682e549c").commit();
		assertEquals("android-id", MainActivity.getAndroidId());
		assertTrue(!MainActivity.isOkId("") && !MainActivity.isOkId(null));
	}

	@Test
	public void openMarketStartsTheStoreLink() {
		// An empty package starts nothing. A package opens the market details for it, limited to
		// the given store package, and an empty store package leaves the intent unrestricted.
		MainActivity.OpenMarket("", "com.android.vending");
		assertNull(shadowOf(activity).getNextStartedActivity());
		MainActivity.OpenMarket("com.cyrinix.game", "com.android.vending");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.cyrinix.game", started.getDataString());
		assertEquals("com.android.vending", started.getPackage());
		MainActivity.OpenMarket("com.cyrinix.game", "");
		assertNull(shadowOf(activity).getNextStartedActivity().getPackage());
	}

	@Test
	public void packageNameAndActivityMetaData() {
		assertEquals("com.cyrinix.xiaobing", MainActivity.getpackagename());
		// A declared key gives its value, and an undeclared key gives the fallback the test
		// expects.
		assertEquals("true", MainActivity.getApplicationMeta("unityplayer.UnityActivity"));
		assertEquals("cyrinix", MainActivity.getApplicationMeta("not.declared"));
	}

	@Test
	public void quitGameGoesHomeAndEndsTheProcess() {
		// ExitTrap turns System.exit into a returned status, so the test lives on to check exit
		// status 0, the started home intent and the finishing activity.
		assertEquals(Integer.valueOf(0), ExitTrap.exitStatus(activity::QuitGame));
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(activity.isFinishing());
	}
}
