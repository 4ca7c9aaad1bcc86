// Stand-in for the U8 channel SDK's U8AD plugin (ads; not rebuilt): there is no ad to show, which
// it reports to the init listener as code 103.
package com.u8.sdk.plugin;

import com.u8.sdk.U8SDK;

public class U8AD {

	private static final U8AD instance = new U8AD();

	public static U8AD getInstance() {
		return instance;
	}

	public void showRewardAd(String param) {
		U8SDK.getInstance().getListener().onResult(103, "no ad to show");
	}
}
