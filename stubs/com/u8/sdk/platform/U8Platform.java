// Stand-in for the U8 channel SDK's U8Platform (sign-in and billing; not rebuilt). Init succeeds;
// login signs in a local guest whose number the app's preferences keep, and the account center
// switches to a new guest; pay answers unpaid (code 11) unless a test has called setPaid(true).
// What reaches pay and submitExtraData is logged under the tag "U8SDK".
package com.u8.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.log.Log;
import com.u8.sdk.verify.UToken;

import java.util.UUID;

public class U8Platform {

	private static final U8Platform instance = new U8Platform();

	private boolean paid;

	public static U8Platform getInstance() {
		return instance;
	}

	public void init(Activity activity, U8InitListener listener) {
		U8SDK.getInstance().init(activity, listener);
		listener.onInitResult(1, "init success");
	}

	public void login(Activity activity) {
		listener().onLoginResult(4, guest(false));
	}

	public void showAccountCenter() {
		listener().onSwitchAccount(guest(true));
	}

	public void logout() {
		listener().onLogout();
	}

	public void pay(Activity activity, PayParams params) {
		Log.d("U8SDK", "pay " + params);
		if (paid) {
			listener().onPayResult(10, "paid");
		} else {
			listener().onPayResult(11, "not paid");
		}
	}

	/** For tests only: true makes pay answer paid, false unpaid again. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void exitSDK(U8ExitListener listener) {
		listener.onGameExit();
	}

	public void submitExtraData(UserExtraData data) {
		Log.d("U8SDK", "submitExtraData " + data);
	}

	private U8InitListener listener() {
		return U8SDK.getInstance().getListener();
	}

	/** The kept guest (the first one made when there is none), or with next a new one. */
	private UToken guest(boolean next) {
		SharedPreferences prefs = U8SDK.getInstance().getContext()
				.getSharedPreferences("u8sdk", Context.MODE_PRIVATE);
		int id = prefs.getInt("guest", 0);
		if (id == 0 || next) {
			id++;
			prefs.edit().putInt("guest", id).apply();
		}
		return new UToken(id, String.valueOf(id), "guest" + id, "guest" + id, UUID.randomUUID().toString());
	}
}
