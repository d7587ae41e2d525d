/*
 * Posts a login request and reads gid and rid from the JSON inside the response page. The caller's
 * URL is split at its first '?', the part after it is sent as the POST body, and the HTML body
 * text is parsed as JSON.
 */
package com.dratavia.lagi2.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class LoginUtil {

	/**
	 * 輸入開始及結束字串,找出指定根字串內的子字串
	 * @param raw 根字串
	 * @param splitStart 開始字串
	 * @param splitEnd 結束字串
	 */
	String parserSubString(String raw, String splitStart, String splitEnd) {

        int startIdx = raw.indexOf(splitStart);
        int endIdx = raw.indexOf(splitEnd);

        // Both markers are found by their first occurrence. If either is absent or the end comes
        // first, "" is returned, and the later JSON parse rejects it.
        if(endIdx > startIdx && startIdx >= 0) {
			return raw.substring(startIdx + splitStart.length(), endIdx);
        } else {
            return "";
        }
	}

	public Map<String, String> adminLogin(String url) {
		// The query, with the password, goes in a form POST's body, not in the address.
		int queryStart = url.indexOf('?');
		// The url must contain '?'. With none, indexOf gives -1 and substring throws here, outside
		// the try.
		Log.d("JSON-adminLogin", url.substring(0, queryStart));
		Map<String, String> map = new HashMap<>();

        try {
            Document doc = Jsoup.connect(url.substring(0, queryStart)).requestBody(url.substring(queryStart + 1)).post();
            String body = parserSubString(doc.toString(), "<body>", "</body>").trim();
            JSONObject jsonObj = new JSONObject(body);

            JSONArray logins = jsonObj.getJSONArray("result");

            // Each entry overwrites the same two keys, so the last entry wins. A failure leaves
            // the map empty or partly filled.
            for(int i = 0 ; i < logins.length() ; i++){
                JSONObject person = (JSONObject) logins.get(i);
                map.put("gid",person.getString("gid"));
                map.put("rid",person.getString("rid"));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
	    return map;
	}
}
