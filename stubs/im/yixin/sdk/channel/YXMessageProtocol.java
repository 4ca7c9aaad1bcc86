// Stand-in for the Yixin open SDK's broadcast protocol: reads what the Yixin client puts in the
// extras of a broadcast to a game (app id, command, SDK version, app package).
package im.yixin.sdk.channel;

import android.content.Intent;
import android.os.Bundle;

public class YXMessageProtocol {

	public static final String APP_ID = "im.yixin.sdk.appId";
	public static final String COMMAND = "im.yixin.sdk.command";
	public static final String SDK_VERSION = "im.yixin.sdk.sdkVersion";
	public static final String APP_PACKAGE = "im.yixin.sdk.appPackage";

	private final String appId;
	private final String command;
	private final int sdkVersion;
	private final String appPackage;

	private YXMessageProtocol(Bundle extras) {
		appId = extras.getString(APP_ID);
		command = extras.getString(COMMAND);
		sdkVersion = extras.getInt(SDK_VERSION);
		appPackage = extras.getString(APP_PACKAGE);
	}

	/** Null when the intent carries none of the protocol's extras. */
	public static YXMessageProtocol parseProtocol(Intent intent) {
		Bundle extras = intent == null ? null : intent.getExtras();
		if (extras == null || !(extras.containsKey(APP_ID) || extras.containsKey(COMMAND)
				|| extras.containsKey(SDK_VERSION) || extras.containsKey(APP_PACKAGE))) {
			return null;
		}
		return new YXMessageProtocol(extras);
	}

	public boolean isValid() {
		return !YXMessageUtil.isBlank(appId) && !YXMessageUtil.isBlank(command);
	}

	public String getAppId() {
		return appId;
	}

	public String getCommand() {
		return command;
	}

	public int getSdkVersion() {
		return sdkVersion;
	}

	public String getAppPackage() {
		return appPackage;
	}
}
