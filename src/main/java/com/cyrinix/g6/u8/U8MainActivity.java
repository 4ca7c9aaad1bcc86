/*
 * Connects a Unity game to the U8 SDK: it forwards each Activity lifecycle call to U8SDK and
 * registers one U8InitListener in onCreate. That listener sends results to Unity with
 * UnitySendMessage on the "(u8sdk_callback)" GameObject, using the CALLBACK_* method names. Public
 * instance methods are the calls Unity makes, such as login, pay and submitExtraData. They parse
 * JSON parameters with parsePayParams or parseGameData and pass them to U8Platform or U8User.
 * Login and account-switch results are turned into one JSON shape by sendLoginResult. Payment
 * results are only shown as toasts.
 */
package com.cyrinix.g6.u8;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyrinix.MainActivity;
import com.u8.sdk.PayParams;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.log.Log;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.plugin.U8AD;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class U8MainActivity extends MainActivity {

	/**
	 * Must match the name of the GameObject in the Unity scene, because UnitySendMessage looks up
	 * its receiver by that name.
	 */
	public static final String CALLBACK_GAMEOBJECT_NAME = "(u8sdk_callback)"; 
	public static final String CALLBACK_INIT = "OnInitSuc";			//初始化回调
	public static final String CALLBACK_LOGIN = "OnLoginSuc";		//登录回调
	public static final String CALLBACK_PAY = "OnPaySuc";			//支付回调
	public static final String CALLBACK_LOGOUT = "OnLogout";		//注销回调
	public static final String CALLBACK_SWITCH_LOGIN = "OnSwitchLogin"; //切换账号回调
	public static final String CALLBACK_AD = "OnAdResult";

	/**
	 * Static handle to the instance most recently created, assigned in onCreate.
	 */
	public static U8MainActivity u8Activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		u8Activity = this;
		initSDK();
	}

	@Override
	public void onStart() {
		// Every lifecycle override calls U8SDK before the superclass, so the SDK sees each event
		// first.
		U8SDK.getInstance().onStart();
		super.onStart();
	}

	@Override
	public void onResume() {
		U8SDK.getInstance().onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		U8SDK.getInstance().onPause();
		super.onPause();
	}

	@Override
	public void onStop() {
		U8SDK.getInstance().onStop();
		super.onStop();
	}

	@Override
	public void onRestart() {
		U8SDK.getInstance().onRestart();
		super.onRestart();
	}

	@Override
	public void onNewIntent(Intent intent) {
		U8SDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		U8SDK.getInstance().onDestroy();
		super.onDestroy();
	}

	private void initSDK() {
		U8Platform.getInstance().init(this, new U8InitListener() {

			@Override
			public void onResult(int state, String result) {
				JSONObject obj = new JSONObject();
				try {
					obj.put("msg", result);
					// States 100 to 102 are only logged. 103 and 104 send
					// {"msg":…,"success":false|true}, and 105 sends {"msg":…,"click":true}, all to
					// OnAdResult. Other states send nothing.
					switch (state) {
						case 100:
							Log.e("upltv", "init success");
							break;
						case 101:
							Log.e("upltv", "init failed");
							break;
						case 102:
							Log.e("upltv", "load success");
							break;
						case 103:
							obj.put("success", false);
							sendCallback(CALLBACK_AD, obj.toString());
							break;
						case 104:
							obj.put("success", true);
							sendCallback(CALLBACK_AD, obj.toString());
							break;
						case 105:
							//广告点击回调
							obj.put("click", true);
							sendCallback(CALLBACK_AD, obj.toString());
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onInitResult(int resultCode, String result) {
				Log.d("U8SDK", "init result.code:" + resultCode + ";msg:"
						+ result);

				switch (resultCode) {
					// 初始化成功
					case 1:
						// Passing null is safe here because sendCallback turns it into an empty
						// string.
						sendCallback(CALLBACK_INIT,null);
						break;
					// 初始化失败
					case 2:
						tip("初始化失败");
						break;
					default:
						break;
				}
			}

			@Override
			public void onLoginResult(int resultCode, UToken token) {
				// A null token is replaced by an empty UToken so the log line and sendLoginResult
				// always get an object.
				if (token == null) {
					token = new UToken();
				}

				Log.d("U8SDK", "login result.code:" + resultCode + ";msg:"
						+ token);

				switch (resultCode) {
					case 4:
						sendLoginResult(token, false);

						break;
					case 5:
						// Code 5 forces the failure flag, so Unity gets isSuc false whatever the
						// token held.
						token.setSuc(false);
						sendLoginResult(token, false);
						break;
					default:
						break;
				}
			}

			@Override
			public void onProductQueryResult(List<ProductQueryResult> products) {

			}

			@Override
			public void onSinglePayResult(int resultCode, U8Order order) {

			}

			@Override
			public void onSwitchAccount(UToken token) {

				if (token == null) {
					tip("切换帐号失败，请重试");
				} else {
					// A successful switch goes to Unity through OnLoginSuc with isSwitchAccount
					// true, not through OnSwitchLogin.
					sendLoginResult(token, true);
				}

			}

			@Override
			public void onLogout() {
				sendCallback(CALLBACK_LOGOUT, null);
			}

			@Override
			public void onPayResult(int resultCode, String result) {

				Log.d("U8SDK", "pay result. code:" + resultCode + ";msg:"
						+ result);

				// Payment codes only show a toast, and no CALLBACK_PAY message is sent to Unity.
				switch (resultCode) {
					case 10:
						tip("支付成功");
						break;
					case 11:
						tip("支付失败");
						break;
					case 33:
						tip("支付取消");
						break;
					case 34:
						tip("支付失败,未知错误");
						break;
					default:
						break;
				}

			}

			@Override
			public void onDestroy() {

			}
		});
	}

	public void notifyZone(String param){
		U8User.getInstance().notifyZone(param);
	}


	/**
	 * Any parsing failure is caught, and the partly filled PayParams is still returned and used by
	 * pay. Ratio is always set to 0, whatever the JSON holds.
	 */
	private PayParams parsePayParams(String param) {
		PayParams params = new PayParams();

		try {
			JSONObject data = new JSONObject(param);

			params.setProductId(data.getString("productId"));
			params.setProductName(data.getString("productName"));
			params.setProductDesc(data.getString("productDesc"));

			params.setPrice(data.getInt("price"));
			params.setRatio(0);
			params.setBuyNum(data.getInt("buyNum"));
			params.setCoinNum(data.getInt("coinNum"));

			params.setServerId(data.getString("serverId"));
			params.setServerName(data.getString("serverName"));
			params.setRoleId(data.getString("roleId"));
			params.setRoleName(data.getString("roleName"));
			params.setRoleLevel(data.getInt("roleLevel"));
			params.setPayNotifyUrl(data.getString("payNotifyUrl"));
			params.setVip(data.getString("vip"));
			params.setExtension(data.getString("extension"));
			params.setGameMoney(data.getInt("gameMoney"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * Only JSONException is caught, so a missing key leaves later fields unset but still returns
	 * the data object.
	 */
	private UserExtraData parseGameData(String jsonData) {
		UserExtraData data = new UserExtraData();

		try {
			JSONObject json = new JSONObject(jsonData);

			data.setDataType(json.getInt("dataType"));
			// 角色id
			data.setRoleID(json.getString("roleID"));
			// 角色名称
			data.setRoleName(json.getString("roleName"));
			// 角色等级
			data.setRoleLevel(json.getString("roleLevel"));
			// 所在服id
			data.setServerID(json.getInt("serverID"));
			// 所在服务器名
			data.setServerName(json.getString("serverName"));
			// 游戏币总数
			data.setMoneyNum(json.getInt("moneyNum"));

			// The two times are read as strings. After trimming, a blank value is skipped and the
			// field keeps its default. " 1700 " becomes 1700L.
			String createTime = json.getString("roleCreateTime");
			String levelUpTime = json.getString("roleLevelUpTime");
			if (!TextUtils.isEmpty(createTime.trim())) {
				data.setRoleCreateTime(Long.valueOf(createTime.trim()));
			}
			if (!TextUtils.isEmpty(levelUpTime.trim())) {
				data.setRoleLevelUpTime(Long.valueOf(levelUpTime.trim()));
			}

			// vip is optional and defaults to "0".
			data.setVip(json.optString("vip", "0"));

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Posts the toast through U8SDK's main-thread runner so listener callbacks can call it
	 * directly.
	 */
	private void tip(final String tip) {
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(U8MainActivity.this, tip, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void login(){
		U8Platform.getInstance().login(this);
	}

	public void pay(String payParams){
		PayParams params = parsePayParams(payParams);
		U8Platform.getInstance().pay(U8MainActivity.this, params);
	}

	/**
	 * 注销
	 */
	public void logout() {
		U8Platform.getInstance().logout();
	}

	/**
	 * 进入帐号中心
	 */
	public void showAccountCenter() {
		U8Platform.getInstance().showAccountCenter();
	}

	/**
	 * 退出接口
	 */
	public void exit() {
		U8Platform.getInstance().exitSDK(new U8ExitListener() {
			@Override
			public void onGameExit() {
				// Runs QuitGame only when the SDK reports that the game should exit.
				QuitGame();
			}
		});
	}

	/**
	 * 是否支持注销
	 */
	public boolean isSupportLogout() {
		// Each isSupport check asks U8User whether the current channel supports that named
		// feature, so Unity can hide unsupported options.
		return U8User.getInstance().isSupport("logout");
	}

	/**
	 * 是否支持帐号中心
	 */
	public boolean isSupportAccountCenter() {
		return U8User.getInstance().isSupport("showAccountCenter");
	}

	/**
	 * 是否支持退出接口
	 */
	public boolean isSupportExit() {
		return U8User.getInstance().isSupport("exit");
	}

	/**
	 * 获取当前SDK的渠道号
	 */
	public int getCurrChannel() {
		return U8SDK.getInstance().getCurrChannel();
	}

	/**
	 * 获取U8SERVER URL
	 */
	public String getU8ServerURL() {
		return U8SDK.getInstance().getU8ServerURL();
	}

	/**
	 * 是否需要SDK闪屏
	 */
	public boolean isSDKShowSplash() {
		return U8SDK.getInstance().isSDKShowSplash();
	}

	/**
	 * 注册角色信息
	 */
	public void registerPlatformRole(String param) {
		U8User.getInstance().registerPlatformRole(param);
	}

	/**
	 * 提交角色数据
	 */
	public void submitExtraData(String param) {

		UserExtraData data = parseGameData(param);

		U8Platform.getInstance().submitExtraData(data);
	}

	public void sendCallback(final String method, final String message){
		// Maps a null message to an empty string so callers can pass null when there is no
		// payload.
		UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, method, message == null ? "" : message);
	}

	/**
	 * Sends a JSON object to OnLoginSuc. With a null token the payload is just {"isSuc":false}.
	 * Otherwise it holds isSuc and isSwitchAccount, and only a successful token adds the user and
	 * SDK ids, the names and the token.
	 */
	public void sendLoginResult(UToken token, boolean isSwitchLogin){
		JSONObject result = new JSONObject();
		try {
			if(token == null){
				result.put("isSuc", false);
			} else {
				result.put("isSuc", token.isSuc());
				result.put("isSwitchAccount", isSwitchLogin);
				if(token.isSuc()){
					result.put("userID", token.getUserID());
					result.put("sdkUserID", token.getSdkUserID());
					result.put("username", token.getUsername());
					result.put("sdkUsername", token.getSdkUsername());
					result.put("token", token.getToken());

				}
			}


		} catch (Exception e) {
			e.printStackTrace();
		}

		sendCallback(CALLBACK_LOGIN, result.toString());
	}

	public void nativeLog(String param){
		Log.d("U8_LOG_UNITY", param);
	}

	public void showRewardAd(String parameter){
		System.out.println("点击查看视频广告");
		U8AD.getInstance().showRewardAd(parameter);
	}
}
