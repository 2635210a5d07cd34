/*
 * Parses a raw JSON text and takes out the top-level status and msg and the type field of the data
 * object. Each falls back to 0 or an empty string when the text cannot be parsed or the field is
 * missing.
 */
package com.norreza.epweikeim.jsonencode;

import org.json.JSONObject;

public class JsonUtil {
	

	/**
	 * 返回json的status
	 * 
	 * @param json 
	 * @return int
	 */
	public static int getSatus(String json) {
		int status = 0;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// getInt also accepts numeric strings such as "1".
			status = jsonObject.getInt("status");
		} catch (Exception e) {
			status = 0;
		}
		return status;
	}

	/**
	 * 返回json的msg
	 * 
	 * @param json 
	 * @return String
	 */
	public static String getMsg(String json) {
		String msg = "";
		try {
			JSONObject jsonObject = new JSONObject(json);
			msg = jsonObject.getString("msg");
		} catch (Exception e) {
			msg = "";
		}
		return msg;
	}

	/**
	 * 返回json的isfavorite
	 * 
	 * @param json 
	 * @return int
	 */
	public static int getIsfavorite(String json) {
		int isfavorite = 0;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject jsonArray = jsonObject.getJSONObject("data");
			isfavorite = jsonArray.getInt("type");
		} catch (Exception e) {

		}
		return isfavorite;
	}


}
