// Stand-in for the JD Kepler (union) SDK (not served by any registry): the extra parameters handed to JD's pages.
package com.kepler.jd.sdk.bean;

import java.util.Hashtable;

public class KeplerAttachParameter {
    private final Hashtable<String, String> params = new Hashtable<>();

    public void putKeplerAttachParameter(String key, String value) {
        params.put(key, value);
    }

    public String get(String key) {
        return params.get(key);
    }
}
