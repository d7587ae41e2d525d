/*
 * Turns JSON text into string maps. getMap flattens one object into key-to-string pairs. getList
 * parses an array and passes each element back through getMap as text. Both print the stack trace
 * on a parse failure instead of throwing.
 */
package com.dratavia.lagi2.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * json string to HashMap
	 * @param jsonStr
	 */
	public static HashMap<String, String> getMap(String jsonStr) {
		JSONObject jObject;
		try {
			
			jObject = new JSONObject(jsonStr);
			
			Iterator<String> keys = jObject.keys();
			
			HashMap<String, String> map = new HashMap<String, String>();
			while (keys.hasNext()) {
				String key = keys.next();
				// Every value is stringified, so a nested object or array becomes its JSON text
				// and a JSON null becomes "null".
				String val = jObject.get(key).toString();
				
				map.put(key, val);
			}
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
			// Callers get null rather than an empty map when the text is not a JSON object.
			return null;
		}
	}
	
	/**
	 * json string JSONArray to ArrayList<HashMap<String, String>>
	 * @param jsonStrArray
	 */
	public static ArrayList<HashMap<String, String>> getList(String jsonStrArray) {
		JSONArray jsonObjectArray = null;
		ArrayList<HashMap<String, String>> result = null;
		
		try {
			jsonObjectArray = new JSONArray(jsonStrArray);
			result = new ArrayList<HashMap<String, String>>();
			
			for (int i = 0; i < jsonObjectArray.length(); i++) {
				JSONObject jsonObj = jsonObjectArray.getJSONObject(i);
				result.add(JsonUtil.getMap(jsonObj.toString()));
			}
		} catch (Exception e) {
			// The list is created only after the array parses. Bad array text returns null, while
			// a failure on a later element returns the entries collected so far.
			e.printStackTrace();
		}
		return result;
	}
}
