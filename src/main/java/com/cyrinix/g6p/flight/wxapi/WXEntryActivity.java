/*
 * Receives the WeChat SDK's callback intent and lets the SDK dispatch it to onReq or onResp. After
 * a response, the activity closes itself. A login response is not handled here: its error code and
 * auth code are rebroadcast inside the app, where WXEntryReceiver hands them to
 * Wechat.loginFinish. The activity reads Wechat.APP_ID, so Wechat.GetApi must have set it first.
 */
package com.cyrinix.g6p.flight.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built for each activity instance with signature checking off, unlike the shared API that
		// Wechat creates.
		wxAPI = WXAPIFactory.createWXAPI(this, Wechat.APP_ID, false);
		wxAPI.registerApp(Wechat.APP_ID);
		// The SDK reads the callback carried by the launch intent and calls onReq or onResp on
		// this object.
		wxAPI.handleIntent(getIntent(), this);
		Wechat.d("Unity", "WXEntryActivity onCreate");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		wxAPI.handleIntent(getIntent(), this);
		Wechat.d("Unity", "WXEntryActivity onNewIntent");
	}

	@Override
	public void onReq(BaseReq req) {
		Wechat.d("Unity", "WXEntryActivity onReq:" + req);
	}

	@Override
	public void onResp(BaseResp resp) {
		// For shares, only ERR_OK shows a toast. Every other code, including cancel, is silent.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					Toast.makeText(this, "分享成功!", Toast.LENGTH_SHORT).show();
					break;
			}
		}

		else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			SendAuth.Resp loginResp = (SendAuth.Resp) resp;
			Wechat.d("Unity", "WXEntryActivity errCode: " + loginResp.errCode + ", code: " + loginResp.code);

			// setPackage keeps the broadcast inside this app, and the receiver registered by
			// Wechat.GetApi must already exist or the login result is lost.
			final Intent intent = new Intent();

			intent.setAction(Wechat.COMMAND_SENDAUTH);
			intent.setPackage(getPackageName());
			intent.putExtra("errCode", loginResp.errCode);
			intent.putExtra("code", loginResp.code);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}

			sendBroadcast(intent);
		}
		// Runs for every response type, so the activity closes after a single response.
		finish();
	}
}
