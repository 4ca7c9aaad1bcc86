/*
 * Builds the success or error JSON that Wechat.loginFinish sends to Unity. A null error message is
 * stored as an empty string, and getErrorCode gives 0 when the code is absent.
 */
package com.cyrinix.utils;

public class Result extends AsObject {

	public Result() {
		put("success", true);
	}

	public Result(int errCode, String errMsg) {
		put("success", false);
		put("errorCode", errCode);
		put("errorMessage", errMsg == null ? "" : errMsg);
	}

	public Result(String str) {
		super(str);
	}

	public int getErrorCode() {
		return getInt("errorCode");
	}

	public boolean isSuccess() {
		return getBoolean("success");
	}
}
