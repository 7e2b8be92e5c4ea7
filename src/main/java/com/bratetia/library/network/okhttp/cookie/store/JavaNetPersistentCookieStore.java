/*
 * Keeps cookies in a java.net in-memory store for lookups and saves each one as a JSON string in a
 * private SharedPreferences file. The file is read only once, in the constructor, which rebuilds
 * the memory store from it. After that, reads come from memory, and each add, remove or removeAll
 * also edits the file. Expiry is saved as an absolute time in milliseconds and turned back into a
 * remaining max-age on load.
 */
package com.bratetia.library.network.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A java.net CookieStore kept in SharedPreferences, so cookies outlive the process. Expired
 * cookies are not loaded again.
 */
public class JavaNetPersistentCookieStore implements CookieStore {
    private static final String PREFS_NAME = "dg_network_cookies";

    private final CookieStore store = new CookieManager().getCookieStore();
    private final SharedPreferences preferences;

    public JavaNetPersistentCookieStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Each entry holds one cookie. An entry is deleted from the file instead of loaded if it
        // fails to parse, lacks a name, value or uri, or has already expired.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            try {
                JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
                cookie.setDomain(json.optString("domain", null));
                cookie.setPath(json.optString("path", null));
                cookie.setSecure(json.optBoolean("secure"));
                cookie.setHttpOnly(json.optBoolean("httpOnly"));
                long expiry = json.optLong("expiry", -1);
                if (expiry >= 0) {
                    // Example: an expiry 90,500 ms from now gives maxAge 90, but one only 500 ms
                    // away gives 0 and counts as expired.
                    long maxAge = (expiry - System.currentTimeMillis()) / 1000;
                    if (maxAge <= 0) {
                        preferences.edit().remove(entry.getKey()).apply();
                        continue;
                    }
                    cookie.setMaxAge(maxAge);
                }
                store.add(URI.create(json.getString("uri")), cookie);
            } catch (Exception e) {
                preferences.edit().remove(entry.getKey()).apply();
            }
        }
    }

    /**
     * Builds the preference key as the name, then @ and the domain, then the path. The uri's host
     * stands in when the cookie has no domain, so cookie sid with domain d and path / gives
     * sid@d/. A later cookie with the same name, domain and path overwrites the saved entry.
     */
    private static String key(URI uri, HttpCookie cookie) {
        String domain = cookie.getDomain() == null ? (uri == null ? "" : uri.getHost()) : cookie.getDomain();
        return cookie.getName() + "@" + domain + (cookie.getPath() == null ? "" : cookie.getPath());
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
        try {
            // JSONObject.put with a null value removes the key, so a missing domain or path is
            // simply left out and loads back as null through the optString default.
            JSONObject json = new JSONObject()
                    .put("uri", uri == null ? "" : uri.toString())
                    .put("name", cookie.getName())
                    .put("value", cookie.getValue())
                    .put("domain", cookie.getDomain())
                    .put("path", cookie.getPath())
                    .put("secure", cookie.getSecure())
                    .put("httpOnly", cookie.isHttpOnly())
                    .put("expiry", cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000);
            // maxAge 0 marks a cookie being deleted, so its saved entry is removed. A negative
            // maxAge is still saved, with expiry -1, and loads back later with no max-age.
            // Example: maxAge 3600 is saved as now + 3,600,000 ms.
            if (cookie.getMaxAge() == 0) {
                preferences.edit().remove(key(uri, cookie)).apply();
            } else {
                preferences.edit().putString(key(uri, cookie), json.toString()).apply();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // The preference entry is removed whether or not the memory store held the cookie; the
        // return value reports only the memory store.
        preferences.edit().remove(key(uri, cookie)).apply();
        return store.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        preferences.edit().clear().apply();
        return store.removeAll();
    }
}
