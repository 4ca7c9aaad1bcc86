// Stand-in for the U8 channel SDK's U8InitListener: the callbacks a game gets from the SDK.
package com.u8.sdk.platform;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.verify.UToken;

import java.util.List;

public interface U8InitListener {

	void onResult(int state, String result);

	void onInitResult(int resultCode, String result);

	void onLoginResult(int resultCode, UToken token);

	void onProductQueryResult(List<ProductQueryResult> products);

	void onSinglePayResult(int resultCode, U8Order order);

	void onSwitchAccount(UToken token);

	void onLogout();

	void onPayResult(int resultCode, String result);

	void onDestroy();
}
