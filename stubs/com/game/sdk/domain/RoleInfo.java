// Stand-in for the Huo SDK's RoleInfo: holds what the setters are given, in order; toString gives
// them as a JSON object.
package com.game.sdk.domain;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class RoleInfo {

    final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    public void setRole_type(int role_type) {
        fields.put("role_type", role_type);
    }

    public void setServer_id(String server_id) {
        fields.put("server_id", server_id);
    }

    public void setServer_name(String server_name) {
        fields.put("server_name", server_name);
    }

    public void setRole_id(String role_id) {
        fields.put("role_id", role_id);
    }

    public void setRole_name(String role_name) {
        fields.put("role_name", role_name);
    }

    public void setParty_name(String party_name) {
        fields.put("party_name", party_name);
    }

    public void setRole_level(int role_level) {
        fields.put("role_level", role_level);
    }

    public void setRole_vip(int role_vip) {
        fields.put("role_vip", role_vip);
    }

    public void setRole_balence(float role_balence) {
        fields.put("role_balence", role_balence);
    }

    public void setRolelevel_ctime(String rolelevel_ctime) {
        fields.put("rolelevel_ctime", rolelevel_ctime);
    }

    public void setRolelevel_mtime(String rolelevel_mtime) {
        fields.put("rolelevel_mtime", rolelevel_mtime);
    }

    @Override
    public String toString() {
        return new JSONObject(fields).toString();
    }
}
