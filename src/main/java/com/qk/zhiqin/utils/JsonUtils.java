/*
 * Parses a JSON object, walks an array of objects found under a fixed key, and concatenates one
 * string from the first element of each object's inner array.
 */
package com.qk.zhiqin.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {
    public static String extractText(String jsonText) {
        StringBuffer sb = new StringBuffer();
        try {
            JSONTokener jsonParser = new JSONTokener(jsonText);
            JSONObject articleJson = new JSONObject(jsonParser);
            JSONArray outerArray = articleJson.getJSONArray("");
            for (int i = 0; i < outerArray.length(); i++) {
                JSONArray innerArray = outerArray.getJSONObject(i).getJSONArray("");
                sb.append(innerArray.getJSONObject(0).getString(""));
            }
        } catch (Exception e) {
            // A failure inside the loop keeps the text appended so far, so a partial result can be
            // returned; a failure before the loop gives an empty string.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
