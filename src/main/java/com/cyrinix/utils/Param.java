package com.cyrinix.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Invalid JSON falls back to an empty object, so getters still return their defaults.
 */
public class Param extends AsObject {

	public Param(String str) {
		try {
			obj = new JSONObject(str);
		} catch (JSONException e) {
			e.printStackTrace();
			obj = new JSONObject();
		}
	}

}
