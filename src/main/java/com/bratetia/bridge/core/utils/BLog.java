/*
 * Static logging helpers in which every level method first checks shouldLog, which reads the
 * debuggable flag from the BridgeConfigManager singleton. The one-message overloads delegate to
 * their extraTags versions, passing the core tag as extraTags. The tags helper builds
 * slash-separated tags under the same core prefix.
 */
package com.bratetia.bridge.core.utils;

import android.text.TextUtils;

import com.bratetia.bridge.core.code.BridgeConfigManager;

public class BLog {

    /**
     * Core prefix for tags built by tags, and the extraTags value the one-message overloads pass
     * on.
     */
    public static final String LOG_TAG_CORE = "DGBridge";

    public static boolean shouldLog() {
        return BridgeConfigManager.getInstance().isDebuggable();
    }

    /**
     * Example: tags("net", "io") returns "DGBridge/net/io", while a null or empty array returns
     * just "DGBridge".
     */
    public static String tags(String... tags) {
        if (tags != null && tags.length > 0) {
            return LOG_TAG_CORE + "/" + TextUtils.join("/", tags);
        } else {
            return LOG_TAG_CORE;
        }
    }

    public static void verbose(String extraTags, String message) {
        if (shouldLog()) {

        }
    }

    public static void verbose(String message) {
        BLog.verbose(LOG_TAG_CORE, message);
    }

    public static void debug(String extraTags, String message) {
        if (shouldLog()) {

        }
    }

    /**
     * The format call runs only when logging is enabled and at least one argument is given.
     */
    public static void d(String extraTags, String format, Object... args) {
        if (shouldLog() && args.length != 0) {
            String.format(format, args);
        }
    }

    public static void debug(String message) {
        BLog.debug(LOG_TAG_CORE, message);
    }

    public static void info(String extraTags, String message) {
        if (shouldLog()) {

        }
    }

    public static void info(String message) {
        BLog.info(LOG_TAG_CORE, message);
    }

    public static void warn(String extraTags, String message) {
        if (shouldLog()) {

        }
    }

    public static void warn(String message) {
        BLog.warn(LOG_TAG_CORE, message);
    }

    public static void error(String extraTags, String message, Throwable e) {
        if (shouldLog()) {

        }
    }

    /**
     * Passes a null throwable, so this and error(message, e) share one code path.
     */
    public static void error(String message) {
        BLog.error(LOG_TAG_CORE, message, null);
    }

    public static void error(String message, Throwable e) {
        BLog.error(LOG_TAG_CORE, message, e);
    }

    /**
     * Uses the same guard as d: no arguments means no formatting.
     */
    public static void e(String extraTags, String format,Object... args) {
        if (shouldLog() && args.length != 0) {
            String.format(format, args);
        }
    }
}
