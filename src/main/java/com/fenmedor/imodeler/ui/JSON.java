/*
 * Wraps org.json accessors so callers need no try-catch: each helper prints the stack trace of a
 * JSONException and returns a fallback value instead of throwing.
 */
package com.fenmedor.imodeler.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Util class to avoid try-catch around every JSON call
 */
public final class JSON {
	
	/**
	 * Holds only static helpers, so it is never instantiated.
	 */
	private JSON() {}
	
	public static JSONObject createObject(String jsonString) {
		try {
			return new JSONObject(jsonString);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		// Malformed input yields null, so callers must null-check the result.
		return null;
	}

	public static String getString(JSONObject object, String key) {
		try {
			return object.getString(key);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	
	public static Object get(JSONObject object, String key) {
		try {
			return object.get(key);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	public static JSONObject getJSONObject(JSONArray array, int index) {
		try {
			return array.getJSONObject(index);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public static boolean getBoolean(JSONObject object, String key) {
		try {
			return object.getBoolean(key);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		// A missing or non-boolean key reads as false, indistinguishable from a stored false.
		return false;
	}
	
	public static int getInt(JSONObject object, String key) {
		try {
			return object.getInt(key);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		// Integer.MIN_VALUE marks failure, so a stored value equal to it cannot be told apart.
		return Integer.MIN_VALUE;
	}

	public static double getDouble(JSONObject object, String key) {
		try {
			return object.getDouble(key);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		// Test this result with Double.isNaN, since NaN never equals itself.
		return Double.NaN;
	}
	
	
	public static void put(JSONObject object, String key, Object val) {
		try {
			object.put(key, val);
		} catch (JSONException e) {
			// Failures are only logged, so the caller gets no signal.
			e.printStackTrace();
		}
	}

}
