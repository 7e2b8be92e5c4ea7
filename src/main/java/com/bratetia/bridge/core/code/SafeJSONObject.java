/*
 * Wraps org.json's JSONObject so that writes and reads fail quietly. The put overloads swallow
 * JSONException and return this for chaining. The get…Or and get…OrNull readers return a given
 * default instead of throwing. Nested objects are re-wrapped so the same lenient reads work all
 * the way down. putObject alone still throws.
 */
package com.bratetia.bridge.core.code;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeJSONObject extends JSONObject {

    public SafeJSONObject() {
    }

    public SafeJSONObject(String source) throws JSONException {
        super(source);
    }

    public SafeJSONObject(JSONObject jo, String[] names) throws JSONException {
        super(jo, names);
    }

    /**
     * Builds a new SafeJSONObject holding every top-level key of object, so plain JSONObjects can
     * use the lenient readers.
     */
    public static SafeJSONObject wrap(JSONObject object) throws JSONException {
        List<String> name = new ArrayList<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            name.add(keys.next());
        }
        return new SafeJSONObject(object, name.toArray(new String[name.size()]));
    }

    /**
     * JSONException here comes from a NaN or infinite double or a null name; the value is then not
     * stored and the call still returns this.
     */
    @Override
    public SafeJSONObject put(String name, double value) {
        try {
            super.put(name, value);
        } catch (JSONException ignore) {
        }
        return this;
    }

    @Override
    public SafeJSONObject put(String name, int value) {
        try {
            super.put(name, value);
        } catch (JSONException ignore) {
        }
        return this;
    }

    @Override
    public SafeJSONObject put(String name, long value) {
        try {
            super.put(name, value);
        } catch (JSONException ignore) {
        }
        return this;
    }


    @Nullable
    public SafeJSONObject getJSONObjectOr(String key, @Nullable SafeJSONObject defaultValue) throws JSONException {
        Object object = null;
        try {
            object = this.get(key);
            if (object instanceof JSONObject) {
                return wrap((JSONObject) object);
            }
        } catch (JSONException ignore) {
        }
        return defaultValue;
    }


    @Override
    public SafeJSONObject put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException ignore) {
        }
        return this;
    }


    @Override
    public SafeJSONObject put(String name, boolean value) {
        try {
            super.put(name, value);
        } catch (JSONException ignore) {
        }
        return this;
    }


    @Nullable
    public Boolean getBooleanOrNull(String key) {
        return getBooleanOr(key, null);
    }

    @Nullable
    public Boolean getBooleanOr(String name, @Nullable Boolean defaultValue) {
        boolean result;
        try {
            result = super.getBoolean(name);
        } catch (JSONException ignore) {
            return defaultValue;
        }
        return result;
    }



    @Nullable
    public Integer getIntOrNull(String key) {
        return getIntOr(key, null);
    }

    @Nullable
    public Integer getIntOr(String name, @Nullable Integer defaultValue) {
        int result;
        try {
            result = super.getInt(name);
        } catch (JSONException ignore) {
            return defaultValue;
        }
        return result;
    }



    @Nullable
    public String getStringOr(String name, @Nullable String defaultValue) {
        String output;
        try {
            output = super.getString(name);
            if (!super.isNull(name)) {
                return output;
            }
        } catch (JSONException ignore) {
        }
        return defaultValue;
    }


    @Nullable
    @Override
    public String getString(String key) {
        return getStringOr(key, null);
    }


    @Nullable
    public SafeJSONObject getJSONObjectOrNull(String key) {
        SafeJSONObject obj;
        try {
            obj = this.getJSONObjectOr(key, null);
        } catch (JSONException e) {
            return null;
        }
        return obj;
    }


    /**
     * Unlike the put overloads, this lets JSONException propagate; the cast holds because
     * super.put returns this object.
     */
    public SafeJSONObject putObject(String name, Object value) throws JSONException {
        return (SafeJSONObject) super.put(name, value);
    }


    public SafeJSONObject putString(String key, String value) {
        try {
            super.put(key, value);
        } catch (JSONException ignored) {

        }
        return this;
    }


}
