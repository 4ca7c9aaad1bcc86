/*
 * Exercises the Wechat login and share bridge against the WeChat open SDK under Robolectric.
 * fromWeChat, also used by another test class, plays the WeChat side: it sends a bundle through
 * the SDK's MMessageActV2 channel, then builds the activity the resulting intent names, so the
 * app's handling code runs as it would on a device. Wechat keeps its api and receiver in static
 * fields, which launch clears before each test. Results reach Unity as messages logged under
 * UnityPlayer's tag. Installing a package with the SDK's expected signature decides whether login
 * takes the not-installed path or actually sends a request.
 */
package com.cyrinix.g6p.flight.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.cyrinix.MainActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.unity3d.player.UnityPlayer;

import org.joor.Reflect;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WechatTest {

	/**
	 * Plays WeChat: sends a request/response bundle to the named entry activity, or to the app's
	 * .wxapi.WXEntryActivity when none is named, and launches the activity it reached.
	 */
	public static Activity fromWeChat(String entry, Bundle bundle) {
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
		args.targetClassName = entry;
		args.bundle = bundle;
		// send starts an activity from the application context, so the intent is taken from the
		// application's shadow rather than from an activity's.
		assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
		Intent intent = new Intent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Adds the wx_token_key extra that a WeChat delivery carries.
		intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
		// The class is loaded from the component name, so the activity built is whichever one the
		// SDK targeted.
		Class<? extends Activity> reached = Reflect.onClass(intent.getComponent().getClassName()).get();
		return Robolectric.buildActivity(reached, intent).setup().get();
	}

	@Before
	public void launch() {
		// Robolectric keeps statics between tests, so these are cleared before MainActivity
		// launches.
		Wechat.api = null;
		Wechat.receiver = null;
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	private static String lastToUnity() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UnityPlayer.TAG);
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void loginWithoutWeChat() {
		Wechat.login("wx1");
		// No WeChat package is installed, so login fails at once with code -3.
		assertEquals("NativeObject NativeCallback {\"success\":false,\"errorCode\":-3,"
				+ "\"errorMessage\":\"没有安装微信\",\"method\":\"wechatlogin\"}", lastToUnity());
		IWXAPI api = Wechat.api;
		WXEntryReceiver receiver = Wechat.receiver;
		// A second check with another app id must reuse the existing api and receiver while still
		// recording the new APP_ID.
		assertFalse(Wechat.isWXAppInstalled("wx2"));
		assertSame(api, Wechat.api);
		assertSame(receiver, Wechat.receiver);
		assertEquals("wx2", Wechat.APP_ID);
	}

	/** Plays WeChat answering the login request: the reply goes where the request says. */
	private void auth(int errCode, String expected) {
		Wechat.login("wx1");
		// With WeChat installed, login starts an activity in the com.tencent.mm package, and its
		// extras carry the SendAuth request.
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
		SendAuth.Req req = new SendAuth.Req(sent.getExtras());
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = "c0de";
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		// The reply goes to whatever class the request named, so this checks that the request
		// points at an activity that handles the answer and then finishes.
		assertTrue(fromWeChat(req.options == null ? null : req.options.callbackClassName, bundle).isFinishing());
		// The answer to Unity is posted to the main looper, so the looper is idled before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("NativeObject NativeCallback " + expected, lastToUnity());
	}

	@Test
	public void loginAnsweredByWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// The SDK's own expected signature value is used, so the installed package is taken for
		// WeChat.
		String certificate = Reflect.onClass("com.tencent.mm.opensdk.openapi.WXApiImplComm").get("WX_APP_SIGNATURE");
		weChat.signatures = new Signature[] { new Signature(certificate) };
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
		auth(0, "{\"success\":true,\"code\":\"c0de\",\"method\":\"wechatlogin\"}");
		// A non-zero errCode becomes a failure with that code and an empty message, since the
		// response sets no error string.
		auth(-4, "{\"success\":false,\"errorCode\":-4,\"errorMessage\":\"\",\"method\":\"wechatlogin\"}");
	}

	private Activity share(int errCode) {
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		return fromWeChat(WXEntryActivity.class.getName(), bundle);
	}

	@Test
	public void shareReply() {
		// A cancelled share (-2) finishes without a toast; a successful share (0) shows the
		// Chinese success toast.
		assertTrue(share(-2).isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(share(0).isFinishing());
		assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
	}
}
