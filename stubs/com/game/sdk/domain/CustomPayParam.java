// Stand-in for the Huo SDK's CustomPayParam: holds what the setters are given, in order (the role
// under "roleinfo"); toString gives them as a JSON object, so a log or a test reads what reached
// the SDK.
package com.game.sdk.domain;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomPayParam {

    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    public void setCp_order_id(String cp_order_id) {
        fields.put("cp_order_id", cp_order_id);
    }

    public void setProduct_price(float product_price) {
        fields.put("product_price", product_price);
    }

    public void setProduct_count(int product_count) {
        fields.put("product_count", product_count);
    }

    public void setProduct_id(String product_id) {
        fields.put("product_id", product_id);
    }

    public void setProduct_name(String product_name) {
        fields.put("product_name", product_name);
    }

    public void setProduct_desc(String product_desc) {
        fields.put("product_desc", product_desc);
    }

    public void setExchange_rate(int exchange_rate) {
        fields.put("exchange_rate", exchange_rate);
    }

    public void setCurrency_name(String currency_name) {
        fields.put("currency_name", currency_name);
    }

    public void setExt(String ext) {
        fields.put("ext", ext);
    }

    public void setRoleinfo(RoleInfo roleinfo) {
        fields.put("roleinfo", roleinfo.fields);
    }

    @Override
    public String toString() {
        return new JSONObject(fields).toString();
    }
}
