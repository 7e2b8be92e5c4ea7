/*
 * Parses JSON text with org.json into a JSONObject or JSONArray, returning null instead of
 * throwing when the text is missing or malformed. All other conversions fall back to the base
 * class.
 */
package com.bratetia.library.converter;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Desc: data -> json, 如果data 是 json, 最优先考虑此转换器
 */
public class JSONConverterFactory extends IConverter.Factory {

    private JSONConverterFactory() {
    }

    public static JSONConverterFactory create() {
        return new JSONConverterFactory();
    }


    @Nullable
    @Override
    public IConverter<String, JSONArray> toJSONArray() {
        return (s) -> {
            try {
                JSONArray jsonArray = null;
                // Null input yields null without parsing. An empty or malformed string makes the
                // constructor throw, and the catch turns that into null.
                if (s != null) {
                    jsonArray = new JSONArray(s);
                }
                return jsonArray;
            } catch (Exception e) {
                String msg = "数据转换出错:" + e.getMessage();
                return null;
            }
        };
    }

    @Nullable
    @Override
    public IConverter<String, JSONObject> toJSONObject() {
        return (s) -> {
            try {
                JSONObject jsonObject = null;
                // Blank input such as "  " returns null without attempting a parse.
                if (s != null && s.trim().length() != 0) {
                    jsonObject = new JSONObject(s);
                }
                return jsonObject;
            } catch (Exception e) {
                e.printStackTrace();
                String msg = "数据转换出错:" + e.getMessage() + " data:" + s;
                return null;
            }
        };
    }
}
