package com.bratetia.library.offline.interfaces;

import java.io.InputStream;

/**
 * Recognises URLs of a custom file scheme, reports that scheme, and opens the matched file as an
 * InputStream.
 */
public interface ISchemeFileMatcher {
    boolean matchesScheme(String url);

    InputStream openSchemeFile(String url);

    String getFileScheme();
}
