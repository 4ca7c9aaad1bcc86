// Stand-in for the U8 channel SDK's UserExtraData (the role data a game submits): holds what the
// setters are given, in order; toString gives them as a JSON object (a field never set is absent).
package com.u8.sdk;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserExtraData {

	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	public void setDataType(int dataType) {
		fields.put("dataType", dataType);
	}

	public void setRoleID(String roleID) {
		fields.put("roleID", roleID);
	}

	public void setRoleName(String roleName) {
		fields.put("roleName", roleName);
	}

	public void setRoleLevel(String roleLevel) {
		fields.put("roleLevel", roleLevel);
	}

	public void setServerID(int serverID) {
		fields.put("serverID", serverID);
	}

	public void setServerName(String serverName) {
		fields.put("serverName", serverName);
	}

	public void setMoneyNum(int moneyNum) {
		fields.put("moneyNum", moneyNum);
	}

	public void setRoleCreateTime(long roleCreateTime) {
		fields.put("roleCreateTime", roleCreateTime);
	}

	public void setRoleLevelUpTime(long roleLevelUpTime) {
		fields.put("roleLevelUpTime", roleLevelUpTime);
	}

	public void setVip(String vip) {
		fields.put("vip", vip);
	}

	@Override
	public String toString() {
		return new JSONObject(fields).toString();
	}
}
