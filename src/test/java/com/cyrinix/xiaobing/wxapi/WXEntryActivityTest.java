/*
 * Checks how a WXEntryActivity handles requests that WeChat starts, reusing WechatTest.fromWeChat
 * to deliver each bundle to the default entry activity. A GetMessageFromWX request makes the entry
 * activity finish and start MainActivity. A ShowMessageFromWX request toasts the extInfo of an
 * app-extend message and shows nothing for a text message.
 */
package com.cyrinix.xiaobing.wxapi;

import static com.cyrinix.g6p.flight.wxapi.WechatTest.fromWeChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.cyrinix.MainActivity;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void getMessageRelaunchesApp() {
		Bundle bundle = new Bundle();
		new GetMessageFromWX.Req().toBundle(bundle);
		// The entry activity finishes itself and starts MainActivity in its place.
		assertTrue(fromWeChat(null, bundle).isFinishing());
		Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
	}

	/**
	 * Wraps the media object in a ShowMessageFromWX request, serialised to a bundle the way
	 * fromWeChat delivers it.
	 */
	private static void show(WXMediaMessage.IMediaObject media) {
		ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
		req.message = new WXMediaMessage(media);
		Bundle bundle = new Bundle();
		req.toBundle(bundle);
		fromWeChat(null, bundle);
	}

	@Test
	public void showMessageToastsExtInfo() {
		show(new WXTextObject("text"));
		// A text message carries no extInfo, so no toast is shown.
		assertNull(ShadowToast.getTextOfLatestToast());
		WXAppExtendObject ext = new WXAppExtendObject();
		ext.extInfo = "room=7";
		show(ext);
		assertEquals("room=7", ShadowToast.getTextOfLatestToast());
	}
}
