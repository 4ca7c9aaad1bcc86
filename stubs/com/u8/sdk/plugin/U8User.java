// Stand-in for the U8 channel SDK's U8User plugin: logs (tag "U8SDK") the zone and role text it is
// given; supports logout, the account center and exit.
package com.u8.sdk.plugin;

import com.u8.sdk.log.Log;

public class U8User {

	private static final U8User instance = new U8User();

	public static U8User getInstance() {
		return instance;
	}

	public void notifyZone(String param) {
		Log.d("U8SDK", "notifyZone " + param);
	}

	public void registerPlatformRole(String param) {
		Log.d("U8SDK", "registerPlatformRole " + param);
	}

	public boolean isSupport(String method) {
		return "logout".equals(method) || "showAccountCenter".equals(method) || "exit".equals(method);
	}
}
