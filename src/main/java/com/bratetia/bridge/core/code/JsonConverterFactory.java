/*
 * Converts values crossing the bridge between Java objects and strings. jsonConverter lets the
 * parent factory answer first and otherwise picks a serialiser from the runtime type of the
 * outgoing value. paramConverter picks a parser from the declared receiving type. Every converter
 * returns null for null input, and bad input such as malformed numbers or JSON surfaces as an
 * exception thrown from the converter.
 */
package com.bratetia.bridge.core.code;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.bridge.api.IConverter;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConverterFactory extends IConverter.Factory {
    private static Object parseString(String data) throws Exception {
        return data;
    }

    private static String castString(Object data) throws Exception {
        // Plain cast: a non-String argument throws ClassCastException.
        return data == null ? null : (String) data;
    }

    private static Object parseBoolean(String data) throws Exception {
        // Boolean.valueOf is lenient: "true" in any letter case gives true, and every other
        // string, such as "yes", gives false.
        return data == null ? null : Boolean.valueOf(data);
    }

    private static String stringify(Object data) throws Exception {
        return data == null ? null : String.valueOf(data);
    }

    private static Object parseInteger(String data) throws Exception {
        // Example: "42" becomes Integer 42, while "4.2" or "abc" throws NumberFormatException.
        return data == null ? null : Integer.valueOf(data);
    }

    private static String objectToString(Object data) throws Exception {
        return data == null ? null : data.toString();
    }

    private static Object parseDouble(String data) throws Exception {
        return data == null ? null : Double.valueOf(data);
    }

    private static Object parseFloat(String data) throws Exception {
        return data == null ? null : Float.valueOf(data);
    }

    private static Object parseLong(String data) throws Exception {
        return data == null ? null : Long.valueOf(data);
    }

    private static Object parseByte(String data) throws Exception {
        return data == null ? null : Byte.valueOf(data);
    }

    private static Object parseShort(String data) throws Exception {
        return data == null ? null : Short.valueOf(data);
    }

    private static Object parseJsonObject(String data) throws Exception {
        return data == null ? null : new JSONObject(data);
    }

    private static Object parseJsonArray(String data) throws Exception {
        return data == null ? null : new JSONArray(data);
    }

    @Nullable
    @Override
    public IConverter<Object, String> jsonConverter(@Nullable Object send) {
        // A converter from the parent factory wins; the type checks below apply only when it
        // returns null.
        IConverter<Object, String> converter = super.jsonConverter(send);
        if (converter != null) return converter;

        // Only the runtime type of send picks the converter, so a null send or any other type gets
        // no converter.
        if (send instanceof String) {
            return (data) -> castString(data);
        }
        if (send instanceof Number || send instanceof Boolean) {
            return (data) -> stringify(data);
        }
        if (send instanceof JSONObject || send instanceof JSONArray) {
            return (data) -> objectToString(data);
        }
        return null;
    }

    @Nullable
    @Override
    public IConverter<String, ?> paramConverter(@NonNull Type receive) {
        // The checks run in this order and the first match wins; a type that matches none of them
        // gets null.
        if (AndroidUtils.isTypeOfClass(String.class, receive)) {
            return (data) -> parseString(data);
        } else if (AndroidUtils.isTypeOfClass(Boolean.class, receive)) {
            return (data) -> parseBoolean(data);
        } else if (AndroidUtils.isTypeOfClass(Integer.class, receive)) {
            return (data) -> parseInteger(data);
        } else if (AndroidUtils.isTypeOfClass(Double.class, receive)) {
            return (data) -> parseDouble(data);
        } else if (AndroidUtils.isTypeOfClass(Float.class, receive)) {
            return (data) -> parseFloat(data);
        } else if (AndroidUtils.isTypeOfClass(Long.class, receive)) {
            return (data) -> parseLong(data);
        } else if (AndroidUtils.isTypeOfClass(Byte.class, receive)) {
            return (data) -> parseByte(data);
        } else if (AndroidUtils.isTypeOfClass(Short.class, receive)) {
            return (data) -> parseShort(data);
        } else if (AndroidUtils.isTypeOfClass(JSONObject.class, receive)) {
            // Text that is not valid JSON throws JSONException from the converter.
            return (data) -> parseJsonObject(data);
        } else if (AndroidUtils.isTypeOfClass(JSONArray.class, receive)) {
            return (data) -> parseJsonArray(data);
        }
        return null;
    }
}
