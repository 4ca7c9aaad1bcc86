/*
 * Wraps a JSONObject with lenient access. Invalid input JSON becomes an empty object, and getters
 * return false, 0 or null for a missing key. Errors from put are only printed, so callers never
 * see a JSONException. Each put returns this, so calls can be chained.
 */
package com.cyrinix.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AsObject {

	protected JSONObject obj;

	public AsObject() {
		obj = new JSONObject();
	}

	public AsObject(String str) {
		try {
			obj = new JSONObject(str);
		} catch (JSONException e) {
			e.printStackTrace();
			obj = new JSONObject();
		}
	}

	public boolean getBoolean(String key) {
		return obj.optBoolean(key, false);
	}

	public int getInt(String key) {
		return obj.optInt(key, 0);
	}

	/**
	 * Returns the held object itself, so changes made to it show up in this wrapper.
	 */
	public JSONObject getJSONObject() {
		return obj;
	}

	public String getString(String key) {
		return obj.optString(key, null);
	}

	public boolean hasMember(String key) {
		return obj.has(key);
	}

	public AsObject put(String key, int val) {
		try {
			obj.put(key, val);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return this;
	}

	public AsObject put(String key, String val) {
		try {
			obj.put(key, val);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return this;
	}

	public AsObject put(String key, boolean val) {
		try {
			obj.put(key, val);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return this;
	}

	@Override
	public String toString() {
		return obj.toString();
	}

}
