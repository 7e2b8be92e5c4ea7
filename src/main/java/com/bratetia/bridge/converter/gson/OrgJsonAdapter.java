/*
 * Lets Gson read and write org.json JSONObject and JSONArray values. Deserializing prints the Gson
 * tree as text and reparses it with org.json. Serializing walks the keys or indexes and calls
 * context.serialize on each value. Nested JSONObject and JSONArray values therefore come back to
 * these adapters when both are registered on the same Gson, as GsonConverterFactory does.
 */
package com.bratetia.bridge.converter.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrgJsonAdapter {

    public static class JSONObjectAdapter implements JsonSerializer<JSONObject>, JsonDeserializer<JSONObject> {

        @Override
        public JSONObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (json == null) return null;
            try {
                // The value round-trips through text: a JsonElement for {"a":1} prints as that
                // string and is parsed into a new JSONObject. A JSONException is printed and
                // rethrown as JsonParseException, so Gson reports a parse failure.
                return new JSONObject(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                throw new JsonParseException(e);
            }
        }


        @Override
        public JsonElement serialize(JSONObject src, Type typeOfSrc, JsonSerializationContext context) {
            if (src == null) return JsonNull.INSTANCE;
            JsonObject result = new JsonObject();
            Iterator<String> keyIter = src.keys();
            while (keyIter.hasNext()) {
                String key = keyIter.next();
                final Object value = src.opt(key);
                // Both Java null and JSONObject.NULL become JsonNull, so the key "b" in
                // {"a":1,"b":null} is kept rather than dropped.
                if (value != null && value != JSONObject.NULL) {
                    result.add(key, context.serialize(value));
                } else {
                    result.add(key, JsonNull.INSTANCE);
                }
            }

            return result;
        }

    }

    public static class JSONArrayAdapter implements JsonSerializer<JSONArray>, JsonDeserializer<JSONArray> {

        @Override
        public JSONArray deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (json == null) return null;
            try {
                return new JSONArray(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                throw new JsonParseException(e);
            }
        }


        @Override
        public JsonElement serialize(JSONArray src, Type typeOfSrc, JsonSerializationContext context) {
            if (src == null) return null;
            JsonArray result = new JsonArray();
            for (int i = 0; i < src.length(); i++) {
                final Object value = src.opt(i);
                // Nulls are written as JsonNull in place so later indexes don't shift:
                // [1,null,"x"] stays three elements.
                if (value != null && value != JSONObject.NULL) {
                    result.add(context.serialize(value));
                } else {
                    result.add(JsonNull.INSTANCE);
                }
            }

            return result;
        }

    }
}
