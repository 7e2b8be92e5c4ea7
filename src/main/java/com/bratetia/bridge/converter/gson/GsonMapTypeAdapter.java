/*
 * Reads any JSON value into plain Java lists, maps, strings, numbers and booleans, keeping whole
 * numbers as Integer or Long instead of Gson's default Double. Writing hands each non-null value
 * back to Gson by its runtime class.
 */
package com.bratetia.bridge.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Map 类型的读写：整数保持为 Integer/Long，不被 Gson 读成 Double
 */
public class GsonMapTypeAdapter extends TypeAdapter<Object> {

    private final Gson gson;

    public GsonMapTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        gson.toJson(value, value.getClass(), out);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // The method is recursive: each array element and each object member goes back through
        // read, so nesting of any depth comes back as lists and maps.
        switch (in.peek()) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                // LinkedTreeMap keeps the members in the order they appear in the JSON.
                Map<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // Reads the number's raw text so that the exact digits can be checked. For
                // example, "42" becomes Integer 42, and "3000000000" becomes Long because it does
                // not survive the cast to int.
                String raw = in.nextString();
                try {
                    long exact = Long.parseLong(raw);
                    return exact == (int) exact ? (Object) (int) exact : (Object) exact;
                } catch (NumberFormatException notWhole) {
                    // 非整数或超出 long 范围，按 double 处理
                }
                // Decimal and exponent forms land here. "1.5" stays Double 1.5, "2.0" has no
                // fraction and returns Integer 2, and "1e20" casts to Long.MAX_VALUE, differs from
                // the double, and so stays a Double.
                double number = Double.parseDouble(raw);
                long whole = (long) number;
                if (number != whole) {
                    return number;
                }
                return whole == (int) whole ? (Object) (int) whole : (Object) whole;
            case BOOLEAN:
                return in.nextBoolean();
            default:
                in.nextNull();
                return null;
        }
    }
}
