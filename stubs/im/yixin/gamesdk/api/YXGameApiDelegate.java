// Stand-in for the Yixin core plugin's API implementation, which the shell loads from the core
// plugin's class loader (the stand-in core apk carries no dex: the loader finds this class through
// its parent). It answers each YXGameApi method from plain local state: a local guest signs in and
// out, the game id and secret come from the application meta-data YX_GAME_ID and YX_GAME_SECRET,
// and what needs the Yixin client (package im.yixin) is sent to it as a broadcast only when it is
// installed. Methods it does not answer go to the shell's not-available answers.
package im.yixin.gamesdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import im.yixin.gamesdk.meta.GameAccount;
import im.yixin.sdk.api.BaseReq;
import im.yixin.sdk.api.BaseResp;
import im.yixin.sdk.api.IYXAPICallbackEventHandler;
import im.yixin.sdk.channel.YXMessageProtocol;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class YXGameApiDelegate implements InvocationHandler {

	static final String CLIENT_PACKAGE = "im.yixin";

	static final int NOT_LOGGED_IN = -1;

	private final Object shell;

	private final Context context;

	private final List<Object> monitors = new CopyOnWriteArrayList<Object>();

	/** The signed-in guest's token, null when signed out. */
	private volatile String token;

	public YXGameApiDelegate(Object shell, Context appContext, Context pluginContext) {
		this.shell = shell;
		this.context = appContext;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		switch (method.getName()) {
		case "isReady":
			return true;
		case "login":
			token = UUID.randomUUID().toString();
			return null;
		case "logout":
			token = null;
			return null;
		case "isLogin":
			return token != null;
		case "getToken":
			return token;
		case "exit":
			if (args[1] != null) {
				((YXGameCallbackListener<Boolean>) args[1]).callback(0, true);
			}
			return null;
		case "getAccountInfo":
			YXGameCallbackListener<GameAccount> listener = (YXGameCallbackListener<GameAccount>) args[0];
			if (token == null) {
				listener.callback(NOT_LOGGED_IN, null);
			} else {
				GameAccount account = new GameAccount();
				account.setAccountId(guestId());
				account.setNick("guest");
				listener.callback(0, account);
			}
			return null;
		case "getGameId":
			return meta("YX_GAME_ID");
		case "getGameSecret":
			return meta("YX_GAME_SECRET");
		case "getApplicationContext":
			return context;
		case "isYXAppInstalled":
			return isClientInstalled();
		case "registerGame":
			Bundle game = new Bundle();
			game.putString(YXMessageProtocol.APP_ID, meta("YX_GAME_ID"));
			game.putString(YXMessageProtocol.APP_PACKAGE, context.getPackageName());
			return sendToClient("register", game);
		case "sendRequest":
			Bundle request = new Bundle();
			request.putSerializable(BaseReq.class.getName(), (BaseReq) args[0]);
			return sendToClient("request", request);
		case "handleIntent":
			BaseResp resp = (BaseResp) ((Intent) args[0]).getSerializableExtra(BaseResp.class.getName());
			if (resp == null) {
				return false;
			}
			((IYXAPICallbackEventHandler) args[1]).onResp(resp);
			return true;
		case "registerGameMonitor":
			if (args[0] != null) {
				monitors.add(args[0]);
			}
			return null;
		case "unregisterGameMonitor":
			monitors.remove(args[0]);
			return null;
		default:
			return method.invoke(shell, args);
		}
	}

	private String guestId() {
		SharedPreferences prefs = context.getSharedPreferences("yx_core_guest", Context.MODE_PRIVATE);
		String id = prefs.getString("accountId", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("accountId", id).apply();
		}
		return id;
	}

	private String meta(String key) throws PackageManager.NameNotFoundException {
		Bundle data = context.getPackageManager()
				.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		String value = data == null ? null : data.getString(key);
		return value == null ? "" : value;
	}

	private boolean isClientInstalled() {
		try {
			context.getPackageManager().getPackageInfo(CLIENT_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private boolean sendToClient(String action, Bundle extras) {
		if (!isClientInstalled()) {
			return false;
		}
		context.sendBroadcast(new Intent(CLIENT_PACKAGE + "." + action).setPackage(CLIENT_PACKAGE).putExtras(extras));
		return true;
	}
}
