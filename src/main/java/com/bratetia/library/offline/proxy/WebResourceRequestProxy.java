package com.bratetia.library.offline.proxy;

import android.net.Uri;

import java.util.Map;

/**
 * A web request as the offline server reads it: its url and its request headers.
 */
public interface WebResourceRequestProxy {
    Uri getUrl();

    Map<String, String> getRequestHeaders();
}
