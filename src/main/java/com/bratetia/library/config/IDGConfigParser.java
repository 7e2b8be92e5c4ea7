/*
 * Turns a JSON config object into a typed value T.
 */
package com.bratetia.library.config;

import org.json.JSONObject;

public interface IDGConfigParser<T> {
    
    T parse(JSONObject data);
}
