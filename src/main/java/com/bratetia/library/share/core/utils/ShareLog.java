/*
 * Gates debug output on DGSharePlatformConfig.isDebugMode(); d needs a non-null object and error
 * needs a throwable with a non-null message.
 */
package com.bratetia.library.share.core.utils;

import com.bratetia.library.share.core.DGSharePlatformConfig;

public class ShareLog {

    public static void d(Object log) {
        if (log != null && DGSharePlatformConfig.isDebugMode()) {
            log.toString();
        }
    }

    public static void error(Throwable t) {
        if (t != null && t.getMessage() != null && DGSharePlatformConfig.isDebugMode()) {
            t.getMessage();
        }
    }

}
