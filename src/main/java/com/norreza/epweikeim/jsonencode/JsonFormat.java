/*
 * Reads typed values from an org.json JSONObject without throwing. Each getter returns the value
 * for a key only when it is present, not JSON null and of the expected runtime type. Otherwise it
 * returns a fallback: -1 for int, 0 for double and long, null for objects and arrays, and an empty
 * string for strings. Errors are logged through L instead of being raised.
 */
package com.norreza.epweikeim.jsonencode;

import com.norreza.epweikeim.utils.L;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonFormat {

	private static final String TAG = "JsonFormat";

	public static int getJSONInt(JSONObject JSONObject, String key) {

		// -1 is returned for a missing, null or non-Integer value, so a number stored as Long or
		// Double also gives -1.
		int jsonReturn = -1;

		if (JSONObject != null) {

			try {
				Object obj = JSONObject.isNull(key) ? null
						: JSONObject.get(key);
				if (obj != null && obj instanceof Integer) {
					jsonReturn = (Integer) obj;
				}
			} catch (Exception e) {
				L.e(TAG + " - getJSONInt error===" + e.toString());
			}
		}
		return jsonReturn;
	}
	
	public static double getJSONDouble(JSONObject JSONObject, String key) {

		double jsonDoubleReturn = 0.0;
		try {
			if (JSONObject != null) {
				Object obj = JSONObject.isNull(key) ? null: JSONObject.get(key);
				// Only a Double instance counts, so an integral value such as 5, held as Integer,
				// returns 0.0.
				jsonDoubleReturn = (obj != null && obj instanceof Double) ? (Double) obj : 0.0;
			}
		} catch (Exception e) {
			L.e(TAG + " - getJSONLong error===" + e.toString());
		}
		return jsonDoubleReturn;
	}

	public static long getJSONLong(JSONObject JSONObject, String key) {

		long jsonLongreturn = 0;
		try {
			if (JSONObject != null) {
				Object obj = JSONObject.isNull(key) ? null: JSONObject.get(key);
				// Only a Long instance counts, so a small number such as 42, held as Integer,
				// returns 0.
				jsonLongreturn = (obj != null && obj instanceof Long) ? (Long) obj : 0L;
			}
		} catch (Exception e) {
			L.e(TAG + " - getJSONLong error===" + e.toString());
		}
		return jsonLongreturn;
	}

	public static JSONObject getJSONObject(
			JSONObject JSONObject, String key) {
		JSONObject jsonObject = null;
		if (JSONObject != null) {
			try {
				Object obj = JSONObject.isNull(key) ? null
						: JSONObject.get(key);
				if (obj != null && obj instanceof JSONObject) {
					jsonObject = (JSONObject) obj;
				}
			} catch (Exception e) {
				L.e(TAG + " - getJSONObject error===" + e.toString());
			}
		}
		return jsonObject;
	}

	public static JSONArray getJSONArray(org.json.JSONObject JSONObject,
			String key) {
		JSONArray jsonArray = null;
		if (JSONObject != null) {
			try {
				Object obj = JSONObject.isNull(key) ? null
						: JSONObject.get(key);
				if (obj != null && obj instanceof JSONArray) {
					jsonArray = (JSONArray) obj;
				}
			} catch (Exception e) {
				L.e(TAG + " - getJSONArray error===" + e.toString());
			}
		}
		return jsonArray;
	}

	public static String getJSONString(JSONObject JSONObject,
			String key) {
		String jsonString = "";
		try {
			if (JSONObject != null) {
				Object obj = JSONObject.isNull(key) ? null
						: JSONObject.get(key);
				// Integers are turned into text, so 7 becomes "7"; Long, Double, Boolean and other
				// types give the empty string.
				if (obj != null
						&& (obj instanceof String || obj instanceof Integer)) {
					jsonString = String.valueOf(obj);
				}

			}
		} catch (Exception e) {
			L.e(TAG + " - getJsonString error===" + e.toString());
		}
		return jsonString;
	}

	public static Object getObject(JSONObject JSONObject,
			String key) {
		Object jObject = null;
		if (JSONObject != null) {
			try {
				// Returns whatever the key holds without checking its type, or null when the key
				// is missing or JSON null.
				jObject = JSONObject.isNull(key) ? null
						: JSONObject.get(key);
			} catch (Exception e) {
				L.e(TAG + " - getObject error===" + e.toString());
			}
		}
		return jObject;
	}

}
