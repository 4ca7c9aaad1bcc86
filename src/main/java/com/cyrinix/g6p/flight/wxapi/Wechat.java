/*
 * Bridges WeChat login for Unity. login lazily builds one shared API, registers an in-app
 * receiver, and then sends an auth request unless the app is missing. The reply travels through
 * WXEntryActivity and WXEntryReceiver back to loginFinish, which sends a JSON result to Unity's
 * NativeObject.
 */
package com.cyrinix.g6p.flight.wxapi;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.cyrinix.MainActivity;
import com.cyrinix.utils.Result;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class Wechat {

	public static final String COMMAND_SENDAUTH = "cyrinix.COMMAND_SENDAUTH";

	public static IWXAPI api;
	public static String APP_ID = "";

	static WXEntryReceiver receiver;

	/**
	 * APP_ID is overwritten on every call, but the API and receiver are built only on the first
	 * call, so later calls with another id reuse the first registration. MainActivity.mainActivity
	 * must be set before the first call.
	 */
	static IWXAPI GetApi(String appId) {
		APP_ID = appId;
		if (api == null) {
			api = WXAPIFactory.createWXAPI(MainActivity.mainActivity, appId, true);
			api.registerApp(appId);

			receiver = new WXEntryReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(COMMAND_SENDAUTH);
			// On API 33 and later, a runtime receiver must declare whether it is exported. This
			// one is not, so only broadcasts from this app reach it. Earlier, a signature
			// permission that only this app holds does the same.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				MainActivity.mainActivity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				MainActivity.mainActivity.registerReceiver(receiver, intentFilter,
						MainActivity.mainActivity.getPackageName() + ".permission.SENDAUTH", null);
			}
		}
		return api;
	}

	public static void d(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg, Throwable tr) {
		Log.i(tag, msg, tr);
	}

	public static boolean isWXAppInstalled(String appId) {
		return GetApi(appId).isWXAppInstalled();
	}

	public static void login(String appId) {
		d("Unity", "wechat login");

		GetApi(appId);

		// A missing app is reported through the same callback with error code -3, so Unity gets
		// one result shape either way.
		if (!api.isWXAppInstalled())
			loginFinish(-3, null, "没有安装微信");
		else {
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "cyrinix_g6";
			req.options = new SendAuth.Options();
			// Names WXEntryActivity as the activity that receives the SDK's reply.
			req.options.callbackClassName = WXEntryActivity.class.getName();
			api.sendReq(req);
		}
	}

	public static void loginFinish(int errCode, String code, String errMessage) {
		Result result;
		if (errCode == BaseResp.ErrCode.ERR_OK) {
			result = new Result();
			result.put("code", code);
		} else {
			result = new Result(errCode, errMessage);
		}
		// Example: success with code abc yields success true, code abc and method wechatlogin. A
		// failure carries success false, errorCode and errorMessage in place of code.
		result.put("method", "wechatlogin");

		UnityPlayer.UnitySendMessage("NativeObject", "NativeCallback", result.toString());
	}

}
