/*
 * Turns the in-app login broadcast from WXEntryActivity into a Wechat.loginFinish call with no
 * error message, which Result stores as an empty string.
 */
package com.cyrinix.g6p.flight.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WXEntryReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Wechat.d("Unity", "WXEntryReceiver onReceive:" + intent);

		if (intent.getAction().equals(Wechat.COMMAND_SENDAUTH)) {
			Wechat.loginFinish(intent.getExtras().getInt("errCode"), intent.getExtras().getString("code"), null);
		}
	}
}
