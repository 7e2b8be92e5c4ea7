/*
 * Bridges org.json's JSONObject and JSONArray into Gson by implementing Gson's serializer and
 * deserializer interfaces for each type. Deserializing turns the Gson element back into JSON text
 * and re-parses it with org.json. Serializing walks the keys or indices and hands each value to
 * the Gson context under its runtime class. Each nested class handles one type and must be
 * registered with a GsonBuilder as a type adapter to take effect.
 */
package com.bratetia.module.common.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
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
        public JSONObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (json == null) {
                return null;
            }
            try {
                // The element is printed to JSON text and parsed again; a non-object element makes
                // JSONObject throw JSONException, which is rethrown as JsonParseException so Gson
                // callers get Gson's own exception type.
                return new JSONObject(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                throw new JsonParseException(e);
            }
        }

        @Override
        public JsonElement serialize(JSONObject src, Type typeOfSrc, JsonSerializationContext context) {
            if (src == null) {
                return null;
            }
            JsonObject jsonObject = new JsonObject();
            Iterator<String> keys = src.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                // Each value is serialized by its runtime class, so a nested JSONObject or
                // JSONArray goes back through these adapters when they are registered.
                Object value = src.opt(name);
                // Gson's JsonObject.add stores JsonNull when given null, so a missing value still
                // yields the key.
                jsonObject.add(name, value == null ? null : context.serialize(value, value.getClass()));
            }
            return jsonObject;
        }
    }

    public static class JSONArrayAdapter implements JsonSerializer<JSONArray>, JsonDeserializer<JSONArray> {

        @Override
        public JSONArray deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (json == null) {
                return null;
            }
            try {
                // Same text round trip as the object adapter; a non-array element fails in
                // JSONArray and surfaces as JsonParseException.
                return new JSONArray(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                throw new JsonParseException(e);
            }
        }

        @Override
        public JsonElement serialize(JSONArray src, Type typeOfSrc, JsonSerializationContext context) {
            if (src == null) {
                return null;
            }
            JsonArray array = new JsonArray();
            // Indices are visited in order, so the Gson array keeps the element order of the
            // source.
            for (int i = 0; i < src.length(); i++) {
                Object value = src.opt(i);
                // JsonArray.add(null) appends JsonNull, which keeps later elements at their
                // original positions.
                array.add(value == null ? null : context.serialize(value, value.getClass()));
            }
            return array;
        }
    }
}
