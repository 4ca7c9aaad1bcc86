// Stand-in for the U8 channel SDK's PayParams: holds what the setters are given, in order;
// toString gives them as a JSON object, so a log or a test reads what reached the SDK.
package com.u8.sdk;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayParams {

	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	public void setProductId(String productId) {
		fields.put("productId", productId);
	}

	public void setProductName(String productName) {
		fields.put("productName", productName);
	}

	public void setProductDesc(String productDesc) {
		fields.put("productDesc", productDesc);
	}

	public void setPrice(int price) {
		fields.put("price", price);
	}

	public void setRatio(int ratio) {
		fields.put("ratio", ratio);
	}

	public void setBuyNum(int buyNum) {
		fields.put("buyNum", buyNum);
	}

	public void setCoinNum(int coinNum) {
		fields.put("coinNum", coinNum);
	}

	public void setServerId(String serverId) {
		fields.put("serverId", serverId);
	}

	public void setServerName(String serverName) {
		fields.put("serverName", serverName);
	}

	public void setRoleId(String roleId) {
		fields.put("roleId", roleId);
	}

	public void setRoleName(String roleName) {
		fields.put("roleName", roleName);
	}

	public void setRoleLevel(int roleLevel) {
		fields.put("roleLevel", roleLevel);
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		fields.put("payNotifyUrl", payNotifyUrl);
	}

	public void setVip(String vip) {
		fields.put("vip", vip);
	}

	public void setExtension(String extension) {
		fields.put("extension", extension);
	}

	public void setGameMoney(int gameMoney) {
		fields.put("gameMoney", gameMoney);
	}

	@Override
	public String toString() {
		return new JSONObject(fields).toString();
	}
}
