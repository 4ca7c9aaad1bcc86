// Stand-in for ShareSDK's WeChat handler activity: ShareSDK is not here. It hands the intent that
// WeChat sent to the real WeChat Open SDK, turns the requests WeChat makes into the two callbacks
// and then finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, null, false).handleIntent(getIntent(), new IWXAPIEventHandler() {
			@Override
			public void onReq(BaseReq req) {
				if (req instanceof GetMessageFromWX.Req) {
					onGetMessageFromWXReq(new WXMediaMessage());
				} else if (req instanceof ShowMessageFromWX.Req) {
					onShowMessageFromWXReq(copy(((ShowMessageFromWX.Req) req).message));
				}
			}

			@Override
			public void onResp(BaseResp resp) {
			}
		});
		finish();
	}

	private static WXMediaMessage copy(com.tencent.mm.opensdk.modelmsg.WXMediaMessage message) {
		if (message == null) {
			return null;
		}
		WXMediaMessage msg = new WXMediaMessage();
		if (message.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) {
			WXAppExtendObject object = new WXAppExtendObject();
			object.extInfo = ((com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) message.mediaObject).extInfo;
			msg.mediaObject = object;
		}
		return msg;
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
