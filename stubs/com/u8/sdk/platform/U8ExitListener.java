// Stand-in for the U8 channel SDK's U8ExitListener.
package com.u8.sdk.platform;

public interface U8ExitListener {

	void onGameExit();
}
