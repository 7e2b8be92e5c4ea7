/*
 * JSONArray subclass that adds a wrap factory returning null instead of throwing, and a toList
 * method that copies the elements in index order into a list of the caller's chosen type.
 */
package com.bratetia.bridge.core.code;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TypedJSONArray extends JSONArray {

    public TypedJSONArray() {
        super();
    }

    public TypedJSONArray(Object json) throws JSONException {
        super(json);
    }

    public TypedJSONArray(String json) throws JSONException {
        super(json);
    }

    public TypedJSONArray(Collection copyFrom) {
        super(copyFrom);
    }

    /**
     * Returns null when the JSONArray(Object) constructor throws JSONException.
     */
    public static TypedJSONArray wrap(Object object) {
        try {
            return new TypedJSONArray(object);
        } catch (JSONException ex) {
            return null;
        }
    }

    /**
     * An empty array yields an empty list.
     */
    public <E> List<E> toList() throws JSONException {
        List<E> list = new ArrayList<>();
        for (int i = 0; i < length(); i++) {
            get(i);
            try {
                list.add((E) get(i));
            } catch (Exception ex) {
                throw new JSONException("Not all items are instances of the given type");
            }
        }
        return list;
    }
}
